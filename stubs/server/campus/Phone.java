/*
 * Stand-in for the phone that runs the app under Robolectric: it starts the campus stand-in servers,
 * launches the manifest's launcher activity, and lets a user (the start command, or a test) type, tap and
 * go back, following the activities the app starts and finishes as Android would, and reading what
 * the screen shows.
 */
package campus;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.cytarix.mjida.CommAppConstants;
import com.wy.AppManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

public class Phone {

    /** One activity on the back stack, with the request that started it for a result (or -1). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<Entry>();
    /** The latest activity: its shadow reads the activities started from any context. */
    private Activity latest;
    /** Intents the app started that no activity of the app answers (a call, an installer...). */
    public final List<Intent> outside = new ArrayList<Intent>();

    /**
     * Starts the stand-in servers and the app's launcher activity, as in a new process: nobody is
     * logged in and no activity of an earlier run is open.
     */
    public static Phone start() throws Exception {
        CampusServer.start();
        // The phone's clock shows the time of day (Robolectric's starts in 1970).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        AppManager.getAppManager().finishAllActivity();
        CommAppConstants.USER_USERNAME = "";
        CommAppConstants.USER_SESSION_ID = "";
        CommAppConstants.USER_MAIL = "";
        CommAppConstants.USER_MAILPWD = "";
        CommAppConstants.MAIL_URL = "";
        CommAppConstants.USER_SNO = "";
        CommAppConstants.USER_SPWD = "";
        CommAppConstants.USER_USERINFO = null;
        Application app = RuntimeEnvironment.getApplication();
        Phone phone = new Phone();
        phone.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        phone.settle();
        return phone;
    }

    /** The activity on top, or the last one when the app has closed them all. */
    public Activity top() {
        return stack.isEmpty() ? latest : stack.get(stack.size() - 1).controller.get();
    }

    /** Logs in through Main's login dialog. */
    public Phone login(String username, String password) {
        return type("dialog_login_name", username).type("dialog_login_password", password).tap("登录");
    }

    /** Types into the text field with this id name, in the topmost window that has one. */
    public Phone type(String idName, String text) {
        ((EditText) find(idName, true)).setText(text);
        return settle();
    }

    /**
     * Taps the view that shows this text (a list or grid row is tapped as an item), or the view with this id name,
     * or else the marker with this title on a map.
     */
    public Phone tap(String text) {
        View view = seek(text);
        if (view == null && tapMarker(text)) {
            return settle();
        }
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on " + describe());
        }
        // Unlike a finger on a phone, the tap goes through performClick or performItemClick on the
        // view itself, not through touch events, so touch listeners and pressed states never run;
        // only map markers (tapMarker) get touch events.
        for (View child = view; ; child = (View) child.getParent()) {
            if (child.hasOnClickListeners() || child instanceof CompoundButton) {
                child.performClick();
                break;
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                break;
            }
            if (!(child.getParent() instanceof View)) {
                view.performClick();
                break;
            }
        }
        return settle();
    }

    /**
     * Taps the view that shows this text (or has this id name) nearest to the view showing nearText:
     * in its list row, its bar, its page.
     */
    public Phone tap(String text, String nearText) {
        View near = seek(nearText);
        View found = null;
        while (found == null && near != null) {
            found = find(near, text, false);
            if (found == null) {
                found = find(near, text, true);
            }
            near = near.getParent() instanceof View ? (View) near.getParent() : null;
        }
        if (found == null) {
            throw new AssertionError("nothing shows \"" + text + "\" near \"" + nearText + "\" on " + describe());
        }
        found.performClick();
        return settle();
    }

    /**
     * The view with this text or id name, swiping through the pages of a pager and scrolling the
     * lists on screen to find it.
     */
    private View seek(String text) {
        View view = find(text);
        ViewPager pager = (ViewPager) find(top().getWindow().getDecorView(), ViewPager.class);
        for (int page = 0; view == null && pager != null && pager.getAdapter() != null && page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            settle();
            view = find(text);
        }
        List<View> windows = windows();
        AbsListView list = (AbsListView) find(windows.get(windows.size() - 1), AbsListView.class);
        for (int at = 0; view == null && list != null; at = list.getLastVisiblePosition()) {
            list.setSelection(at);
            settle();
            view = find(text);
            if (list.getLastVisiblePosition() <= at) {
                break;
            }
        }
        return view;
    }

    private View find(String text) {
        View found = find(text, false);
        return found != null ? found : find(text, true);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Puts the phone at this place: the last position its GPS knows. */
    public Phone at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return this;
    }

    /** Puts a file with this text on the phone's storage, at this path under it (as a user copies one there). */
    public Phone file(String path, String text) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return this;
    }

    /** Picks the item that shows this text in the spinner with this id name. */
    public Phone choose(String idName, String text) {
        AdapterView<?> spinner = (AdapterView<?>) find(idName, true);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                return settle();
            }
        }
        throw new AssertionError(idName + " has no item " + text);
    }

    /** The hardware back key, to the dialog on top or else to the top activity. */
    public Phone back() {
        List<View> windows = windows();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (windows.size() > 1) {
            windows.get(windows.size() - 1).dispatchKeyEvent(down);
            windows.get(windows.size() - 1).dispatchKeyEvent(up);
        } else {
            top().dispatchKeyEvent(down);
            top().dispatchKeyEvent(up);
        }
        return settle();
    }

    /** The texts the screen shows now (a web view's as its page's text), window by window, top window last. */
    public List<String> texts() {
        List<String> texts = new ArrayList<String>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    /** Whether the screen shows this text, once the user has paged and scrolled to it. */
    public boolean shows(String text) {
        return texts().contains(text) || seek(text) != null;
    }

    /** The text of the latest toast, or null. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen drawn into a PNG file (needs Robolectric's native graphics). */
    public void shot(File file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows()) {
            if (root != decor) {
                canvas.drawColor(Color.argb(128, 0, 0, 0));
            }
            canvas.save();
            // Unlike a phone, which places each window by its layout parameters and dim settings,
            // every window above the activity's is centred and drawn over a half-black dimming,
            // whatever its gravity, offsets or dim flags.
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, root == decor ? 0 : (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public String describe() {
        return top().getClass().getSimpleName() + " " + texts();
    }

    /**
     * Lets the app run until it is quiet: the main looper's tasks, the app's background work, the
     * activities it starts and finishes.
     */
    public Phone settle() {
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 3) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not settle: " + describe());
            }
            // the main looper runs a task at a time, and only while none of the app's background work runs:
            // the user waits behind its progress dialog, and its result arrives once it has ended
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            long until = SystemClock.uptimeMillis() + 50;
            boolean busy = busy();
            while (!busy && !main.getNextScheduledTaskTime().isZero() && main.getNextScheduledTaskTime().toMillis() <= until) {
                main.runOneTask();
                busy = busy();
            }
            if (!busy) {
                // A phone's clock keeps running; this one moves at most 50 ms per round and stands
                // still while the app's background work runs, so timers and delays in the app
                // count settle rounds, not real time.
                SystemClock.setCurrentTimeMillis(until);
            }
            boolean moved = navigate();
            // a quiet round also waits, so that a background task just handed to a thread is seen running
            if (moved || busy) {
                quiet = 0;
            } else {
                quiet++;
            }
            sleep();
        }
        return this;
    }

    private boolean navigate() {
        boolean moved = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(latest).getNextStartedActivityForResult()) != null) {
            launch(started.intent, started.requestCode);
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (entry.controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                Activity finished = entry.controller.get();
                // Android pauses the finishing activity, restarts and resumes the one below, then
                // stops and destroys the finished one; here the finished one is stopped and
                // destroyed before the one below restarts.
                entry.controller.pause().stop().destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) {
                    // Unlike Android, a result is passed back only when the finished activity was
                    // on top, so a result-returning activity finished from lower in the stack
                    // loses its result. It also arrives before the restart, not just before
                    // onResume.
                    if (entry.requestCode >= 0) {
                        shadowOf(top()).receiveResult(entry.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    }
                    stack.get(stack.size() - 1).controller.restart().resume();
                }
                moved = true;
            }
        }
        return moved;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null || !app.getPackageName().equals(info.activityInfo.packageName) ? null
                    : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // On a phone, an intent that resolves to another package's activity opens that app or a
        // chooser; here nothing opens, the app's top activity is not paused, and any result it
        // asked for never comes.
        if (component == null) {
            outside.add(intent);
            return;
        }
        try {
            // as on a phone, an activity that the manifest doesn't declare can't be started
            app.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ActivityNotFoundException("Unable to find explicit activity class " + component.flattenToShortString());
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (!stack.isEmpty()) {
                // Android pauses the old top, then creates, starts and resumes the new activity,
                // and only then stops the old one; here the old one is paused and stopped before
                // the new one is created.
                stack.get(stack.size() - 1).controller.pause().stop();
            }
            // Every start builds a new instance on top of the stack. Intent flags such as
            // FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_NEW_TASK and manifest launch modes such as
            // singleTop are not applied, unlike Android.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
            // its window shows, and runs the main looper, once the work that the activity started has ended
            for (long end = System.currentTimeMillis() + 30000; busy() && System.currentTimeMillis() < end; ) {
                sleep();
            }
            stack.add(new Entry(controller.visible().topActivityResumed(true), intent, requestCode));
            latest = top();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the app has background work handed out, or its code runs on a thread other than the main one. */
    private static boolean busy() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        if (tasks.getTaskCount() > tasks.getCompletedTaskCount()) {
            return true;
        }
        try {
            Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
            active.setAccessible(true);
            if (active.get(AsyncTask.SERIAL_EXECUTOR) != null) {
                return true;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Looper.getMainLooper().getThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("com.cytarix.") || name.startsWith("com.common.") || name.startsWith("com.wy.")
                        || name.startsWith("android.os.AsyncTask$")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The windows on the screen (the activity's, its dialogs and pop-ups), bottom first. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            View decor = top().getWindow().getDecorView();
            Object token = ((WindowManager.LayoutParams) decor.getLayoutParams()).token;
            List<View> shown = new ArrayList<View>();
            shown.add(decor);
            for (View view : (List<View>) views.get(WindowManagerGlobal.getInstance())) {
                Object owner = ((WindowManager.LayoutParams) view.getLayoutParams()).token;
                if (view != decor && view.isShown() && (owner == token || owner == decor.getWindowToken())) {
                    shown.add(view);
                }
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown view with this text (or, with byId, this id name), topmost window first. */
    private View find(String key, boolean byId) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), key, byId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String key, boolean byId) {
        if (!view.isShown()) {
            return null;
        }
        if (byId ? view.getId() > 0 && key.equals(idName(view)) : view instanceof TextView && key.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Touches a shown map's marker with this title, just above its point (the marker's bottom centre). */
    private boolean tapMarker(String title) {
        for (View root : windows()) {
            MapView map = (MapView) find(root, MapView.class);
            for (Overlay overlay : map == null || !map.isShown() ? new ArrayList<Overlay>() : map.getOverlays()) {
                ItemizedOverlay<?> items = overlay instanceof ItemizedOverlay ? (ItemizedOverlay<?>) overlay : null;
                for (int i = 0; items != null && i < items.size(); i++) {
                    if (title.equals(items.getItem(i).getTitle())) {
                        Point p = map.getProjection().toPixels(items.getItem(i).getPoint(), null);
                        long now = SystemClock.uptimeMillis();
                        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
                        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Only pages given by loadData or loadDataWithBaseURL yield text here, and only the last
        // of each; a page opened with loadUrl adds nothing, though a phone would show it.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadData() != null) {
            // loadData's text is a data: URL, which ends at a '#' (the rest is its fragment)
            texts.add(Html.fromHtml(shadowOf((WebView) view).getLastLoadData().data.split("#", 2)[0]).toString().trim());
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            texts.add(Html.fromHtml(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
