/*
 * Runs the app's home screen: it shows a login dialog when no user name is held in
 * CommAppConstants, logs in, and then builds a paged grid of function icons from the server's
 * function list. SearchLoginAsyncTask fills the shared user fields in CommAppConstants and, once a
 * profile exists, starts SearchAppFuncListAsyncTask, whose onPostExecute calls onBindViewPage to
 * split the list into pages of up to eight icons shown in a ViewPager. ItemClickListener routes
 * each icon's code to a target activity, sometimes after checking the stored profile. A version
 * check runs on every onCreate, and the Back key asks for confirmation before exiting through
 * AppManager.
 */
package com.cytarix.mjida.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.CommAppContext;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.IpUtils;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.common.util.VoiceFileUtils;
import com.cytarix.mjida.entity.AppFunc;
import com.cytarix.mjida.entity.ResultStatus;
import com.cytarix.mjida.entity.UserData;
import com.cytarix.mjida.mail.JiDaMailSHome;
import com.cytarix.mjida.salary.JiDaSalary;
import com.wy.AppManager;
import com.wy.common.UpdateManager;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.ImageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Main extends BaseActivity {
	private LayoutInflater inflater;
	private ViewGroup main;
	private ImageView main_logo_img;
	private TextView user_name;
	private Button btn_setting;
	private Button btn_msg;
	private AlertDialog adialog;
	private Button btn_login;
	/**
	 * Filled from the login dialog when its button is pressed, and copied into CommAppConstants by
	 * SearchLoginAsyncTask.onPostExecute after a successful login.
	 */
	private String username;
	private String password;
	private ProgressDialog appExitProgressDialog;
	private ProgressDialog funcListProgress;
	private ProgressDialog loginProgress;
	private SearchAppFuncListAsyncTask searchAppFuncListAsyncTask;
	private SearchAppVersionAsyncTask searchAppVersionAsyncTask;
	private SearchLoginAsyncTask searchLoginAsyncTask;
	/**
	 * Set either on the UI thread by the handler from doSomeGetIp or on a background thread by
	 * GetIpAddAsyncTask, before doSomeJudge runs.
	 */
	private String ipW;
	private int height;
	LinearLayout pop_layout;
	GridView gridView;
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	SharedPreferences preferences;
	Drawable setUpD;// 菜单项设置图片

	// 引导页变量
	private ViewPager viewPager; // android-support-v4中的滑动组件
	/**
	 * Shared between SearchAppFuncListAsyncTask, which replaces its contents with the server list,
	 * and onBindViewPage, which appends the fixed "add" entry and turns it into grid pages.
	 */
	private List<AppFunc> funcList = new ArrayList<AppFunc>();

	/**
	 * One inflated grid page per entry; GuidePageAdapter reads this list directly, so it must be
	 * filled before the adapter is told the data changed.
	 */
	private ArrayList<View> pageViews;
	private ImageView imageView;
	/**
	 * Page indicator dots, one per entry of pageViews and in the same order, so a page position
	 * indexes both.
	 */
	private ImageView[] imageViews;
	// 包裹滑动图片
	private ViewGroup group;
	private View view;

	/**
	 * Created on the main thread, so messages sent from the worker thread in doSomeGetIp are
	 * handled here on the UI thread; what 1 carries the IP text in obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ipW = (String) msg.obj;
				doSomeJudge();
				break;
			default:
				break;
			}

		}

	};

	@Override
	protected void onResume() {
		// The background resource id is read on every resume rather than once, so a value saved in
		// "appData" under "main_bg" while this screen was hidden shows up on return; main5 is used
		// when none was saved.
		int mainbg = preferences.getInt("main_bg",
				R.drawable.main5);
		main.setBackgroundResource(mainbg);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 布局加载器
		inflater = getLayoutInflater();
		// Inflated without a parent and kept in main, because later lookups such as the grid
		// container and the title views go through this root.
		main = (ViewGroup) inflater.inflate(R.layout.activity_main, null);
		setContentView(main);
		// 初始化项目
		initContent();
		// An empty user name is taken as "not logged in": the login dialog is shown instead of
		// loading the function list, which waits for SearchLoginAsyncTask.
		if (CommAppConstants.USER_USERNAME.equals("")) {
			adialog = new AlertDialog.Builder(this).create();
			adialog.setView(makeDialog(), 0, 0, 0, 0);
			adialog.show();
			adialog.setCanceledOnTouchOutside(false);
			// The dialog cannot be dismissed by touching outside, so Back is the only way out of
			// it, and it exits the whole app rather than showing an empty home screen.
			adialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						AppManager.getAppManager().AppExit(Main.this);
					}
					// Returning false leaves the key to the dialog's normal handling after the
					// exit call.
					return false;
				}
			});
			// Keeps the keyboard hidden when the dialog opens and pans rather than resizes the
			// window when it does appear; the layout call below widens the dialog to the full
			// screen width.
			adialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			adialog.getWindow().setLayout(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			user_name.setText("欢迎您，" + CommAppConstants.USER_USERINFO.getName());
			// Already logged in, so the function list is fetched directly; its onPostExecute
			// builds the icon pages.
			searchAppFuncListAsyncTask = new SearchAppFuncListAsyncTask();
			searchAppFuncListAsyncTask.execute();
		}

		// 检查版本更新
		searchAppVersionAsyncTask = new SearchAppVersionAsyncTask();
		// Runs whether or not a user is logged in.
		searchAppVersionAsyncTask.execute();
	}

	/**
	 * Called from SearchAppFuncListAsyncTask.onPostExecute once funcList holds the server list.
	 * Each function that is installed, or public on a first run, gets an icon; icons are grouped
	 * eight to a GridView, each grid becomes one ViewPager page, and one indicator dot is added
	 * per page. The "add" entry appended here is never skipped and is always last, so the final
	 * page is always flushed. Example: ten shown functions plus "add" give eleven icons, split
	 * into a page of eight and a page of three, with two dots.
	 */
	protected void onBindViewPage() {
		pageViews = new ArrayList<View>();
		view = inflater.inflate(R.layout.activity_viewpage1, null);

		// 获取引导页面图片容器：文档中把它理解为页面的滑动索引。
		group = (ViewGroup) main.findViewById(R.id.viewGroup);
		// 引导页面的具体容器，android-support-v4中的ViewPager对象：当它滑动的时候，自动调用下面看到的GuidePageAdapter类。
		viewPager = (ViewPager) main.findViewById(R.id.guidePages);
		// 引导页面pageView的适配器对象。
		GuidePageAdapter adapter = new GuidePageAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		gridView = (GridView) view.findViewById(R.id.gridView1);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// 默认显示的功能
		funcList.add(new AppFunc(0, "add", "添加", "添加", true, 0));

		// icnt counts icons on the current page and resets at eight; index counts every entry
		// walked, including skipped ones, so that index == funcList.size() marks the last entry.
		Integer icnt = 0;// 本页图数
		Integer index = 0;// 所有图标索引
		for (AppFunc func : funcList) {
			index++;
			// 判断是否第一次登陆
			boolean firstIfAdd = false;
			// On the first run public functions count as chosen even though nothing has been
			// installed yet.
			if (preferences.getBoolean("isFirst", true) && func.isFlgpublic()) {
				firstIfAdd = true;
			}
			// 根据是否添加默认执行
			if (!CommAppContext.getInstance().isInstalled(func.getCode())
					&& !func.getCode().equals("add") && !firstIfAdd) {
				// Skips functions the user has not installed; "add" passes whatever its state.
				continue;
			}
			if (firstIfAdd) {
				// Marks the first-run default as installed, so later runs keep showing it after
				// the "isFirst" flag is cleared below.
				CommAppContext.getInstance().setInstalled(func.getCode(), true);
			}
			icnt++;
			// 添加该图标
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Icons are found by the naming rule "menu_back_" plus the function code, so each code
			// needs a matching resource.
			int resourceId = CommAppContext.getInstance().getResourcesID(
					"menu_back_" + func.getCode());
			System.out.println("resourceCode:" + func.getCode());
			System.out.println("resourceId:" + resourceId);
			map.put("ItemImage", resourceId);// 添加图像资源的ID
			map.put("ItemText", func.getName());// 功能名称
			// The code is stored with the icon but not shown; ItemClickListener reads it back to
			// decide which screen to open.
			map.put("ItemKey", func.getCode());
			lstImageItem.add(map);

			// 如果满8个图标则显示
			if (icnt == 8 || index == funcList.size()) {
				// Flushes a full page, or the partial last page, into the current grid and then
				// prepares a fresh grid for the next icons.
				icnt = 0;

				SimpleAdapter saImageItems = new SimpleAdapter(this,
						lstImageItem,// 数据源
						R.layout.menu_item,// 显示布局
						new String[] { "ItemImage", "ItemText" }, // 分别对应HashMap中的key
						new int[] { R.id.ItemImage, R.id.ItemText }); // menu_item中的ImageView和TextView的ID
				gridView.setAdapter(saImageItems);
				gridView.setOnItemClickListener(new ItemClickListener());
				// 设置滑动布局
				lstImageItem = new ArrayList<HashMap<String, Object>>();
				// The finished view is kept, then a new view is inflated for the next page; after
				// the last entry this new view is never added to pageViews.
				pageViews.add(view);
				view = inflater.inflate(R.layout.activity_viewpage1, null);
				gridView = (GridView) view.findViewById(R.id.gridView1);
				gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			}
		}

		// 判断是否第一次登陆
		if (preferences.getBoolean("isFirst", true)) {
			// Cleared only after the loop so that every public function on the first run is
			// checked against the same flag.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isFirst", false);
			editor.commit();
		}

		// Sized from pageViews, so the dots always match the number of pages; the first dot starts
		// as focused to match page 0.
		imageViews = new ImageView[pageViews.size()];
		// 将页面指示点装载到group布局中
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			// Each dot is 20 by 20 pixels with 20 pixels of horizontal padding.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.page_indicator);
			}
			group.addView(imageViews[i]);
		}
		// Needed because pageViews was filled after the adapter was attached to the ViewPager.
		adapter.notifyDataSetChanged();
	}

	private void initContent() {
		// Opens the same "appData" store used by onResume and by the first-run logic in
		// onBindViewPage, so it must run before either of them.
		preferences = getSharedPreferences("appData", MODE_PRIVATE);
		setUpD = getResources().getDrawable(R.drawable.setup);

		user_name = (TextView) main.findViewById(R.id.tv_user_name);

		btn_setting = (Button) main.findViewById(R.id.btn_setting);
		btn_setting.setOnClickListener(onButtonClick);
		btn_msg = (Button) main.findViewById(R.id.btn_msg);
		btn_msg.setOnClickListener(onButtonClick);
		btn_login = (Button) main.findViewById(R.id.btn_login);
		btn_login.setOnClickListener(onButtonClick);
		main_logo_img = (ImageView) main.findViewById(R.id.main_logo);

	}// end InitialContent

	/**
	 * Opens the settings or message screen with a slide-in transition; clicks from any other view
	 * that uses this listener fall through the switch and do nothing.
	 */
	private View.OnClickListener onButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			Intent intent = new Intent();
			switch (vid) {
			case R.id.btn_setting:
				intent.setClass(Main.this, Setting.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
				break;
			case R.id.btn_msg:
				intent.setClass(Main.this, MessagePage.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
				break;

			}

		}
	};

	/**
	 * Opens WebCast; it is reached only after ipW has been set by doSomeGetIp's handler or by
	 * GetIpAddAsyncTask.
	 */
	public void doSomeJudge() {
		Intent regiterIntent = new Intent(this, WebCast.class);
		startActivity(regiterIntent);
	}

	/**
	 * Fetches a public IP lookup page on a new thread and reads it line by line until the line
	 * containing "My IP Address is", then cuts the address out of that line and posts it to the
	 * handler. Network and stream errors are printed and no message is sent.
	 */
	public void doSomeGetIp() {
		new Thread() {
			public void run() {
				try {
					URL infoUrl = new URL("http://www.cmyip.com/");

					URLConnection connection = infoUrl.openConnection();

					// 此处的connection类型应该是HttpURLConnection, 需要把它强转为HttpURLConnection
					HttpURLConnection httpConnection = (HttpURLConnection) connection;

					// Only an HTTP 200 reply is parsed; any other status ends the thread silently.
					int responseCode = httpConnection.getResponseCode();

					if (responseCode == HttpURLConnection.HTTP_OK) {

						InputStream inStream = httpConnection.getInputStream();
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(inStream, "utf-8"));
						StringBuilder strber = new StringBuilder();
						String line = null;

						// 读到包含IP地址的那一行为止
						while ((line = reader.readLine()) != null) {
							strber.append(line + "\n");
							if (line.contains("My IP Address is"))
								break;
						}

						inStream.close();
						// The address is taken as the text after the marker and before the button
						// anchor that follows it on the same line.
						int start = line.indexOf("My IP Address is");
						int end = line
								.indexOf("<a class=\"btn btn-danger btn-xs");
						// start + 17 skips the 16-character marker plus the space after it; end -
						// 1 drops the one character just before the anchor tag.
						line = line.substring(start + 17, end - 1);

						// Hands the result to the UI-thread handler as what 1, which stores it in
						// ipW and opens WebCast.
						handler.obtainMessage(1, line).sendToTarget();

					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * Left empty because the content view is set with the inflated main layout in onCreate.
	 */
	@Override
	public void setContentView() {
	}

	/**
	 * Records the screen height and looks up pop_layout by id from the activity's content.
	 */
	@Override
	public void initView() {
		Display display = getWindowManager().getDefaultDisplay();// 获取屏幕分辩率
		height = display.getHeight();
		pop_layout = (LinearLayout) findViewById(R.id.pop_layout);
	}

	/**
	 * Builds the login dialog's view. Saved credentials are prefilled only when the store-password
	 * option is on. Pressing the button checks for an empty user name first and then an empty
	 * password, saves or forgets the credentials to match the checkbox, and starts
	 * SearchLoginAsyncTask.
	 */
	private View makeDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_login, null);
		Button btn = (Button) layout.findViewById(R.id.btn_dialog_login);
		final EditText et_username = (EditText) layout
				.findViewById(R.id.dialog_login_name);
		final EditText et_password = (EditText) layout
				.findViewById(R.id.dialog_login_password);

		final CheckBox chk_StorePassword = (CheckBox) layout
				.findViewById(R.id.chk_StorePassword);

		// With the option off, both fields start blank even if earlier credentials are held.
		if (CommAppContext.getInstance().isStorePassword()) {
			chk_StorePassword.setChecked(true);
			et_username.setText(CommAppContext.getInstance().getUsername());
			et_password.setText(CommAppContext.getInstance().getPassword());

		} else {
			chk_StorePassword.setChecked(false);
			et_username.setText("");
			et_password.setText("");

		}

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				username = et_username.getText().toString();
				password = et_password.getText().toString();
				// The empty-string checks below are what actually reject blank input; an empty
				// user name is reported before an empty password.
				if (((et_password.getText() != null) && (et_username.getText() != null))) {
					if ("".equals(username)) {
						Toast.makeText(Main.this, "请输入用户名！", Toast.LENGTH_SHORT).show();
					} else if ("".equals(password)) {
						Toast.makeText(Main.this, "请输入密码！", Toast.LENGTH_SHORT).show();
					} else {
						// Unchecking only clears the store-password flag; the saved user name and
						// password are not overwritten here.
						if (chk_StorePassword.isChecked()) {
							CommAppContext.getInstance().setStorePassword(true);
							CommAppContext.getInstance()
									.setUsername(username);
							CommAppContext.getInstance()
									.setPassword(password);
						} else {
							CommAppContext.getInstance()
									.setStorePassword(false);

						}
						// A new task is created on each press because an AsyncTask instance can
						// run only once.
						searchLoginAsyncTask = new SearchLoginAsyncTask();
						searchLoginAsyncTask.execute(username, password);

					}
				}
			}

		});
		return layout;
	}

	/* 后退键确认退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than Back, such as volume, are left to the system. Back only
		// asks for confirmation before exiting.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Asks for confirmation; only the positive button exits.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.app_menu_surelogout);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// A non-cancelable wait dialog is shown first and dismissed by the
							// exit thread just before AppManager closes the app.
							appExitProgressDialog = ProgressDialog.show(
									Main.this,
									"",
									Main.this.getString(R.string.msg_please_wait));
							appExitProgressDialog.setCancelable(false);
							new Thread() {

								@Override
								public void run() {
									appExitProgressDialog.dismiss();
									AppManager.getAppManager().AppExit(Main.this);
								}
							}.start();
						}

					});
			builder.setNegativeButton(R.string.cancle,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					});
			builder.show();
		}
		// Back is always consumed so the activity is not finished directly; other keys go to the
		// default handling because || evaluates super.onKeyDown only when the key is not Back.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves the prebuilt views in pageViews to the ViewPager; each page's key object is the view
	 * itself.
	 */
	class GuidePageAdapter extends PagerAdapter {

		// 销毁position位置的界面
		@Override
		public void destroyItem(View v, int position, Object arg2) {
			((ViewPager) v).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		// 获取当前窗体界面数
		@Override
		public int getCount() {
			return pageViews.size();
		}

		// 初始化position位置的界面
		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(pageViews.get(position));
			// Returning the view as the key is what lets isViewFromObject match pages by identity.
			return pageViews.get(position);
		}

		// 判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View v, Object object) {
			return (v == object);
		}

		@Override
		public Parcelable saveState() {
			// No page state is saved, so the pages are rebuilt from scratch when the activity is
			// recreated.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

	}

	/**
	 * 页面切换时更新指示点。
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Focuses the dot for the selected position and resets every other dot, so only one
			// dot shows as focused.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.page_indicator_focused);
				if (position != i) {
					imageViews[i]
							.setBackgroundResource(R.drawable.page_indicator);
				}
			}
		}
	}

	// ========================快捷菜单功能=============================
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {

			// Each adapter item is the HashMap built in onBindViewPage; its "ItemKey" holds the
			// function code that decides the target screen below.
			HashMap<String, Object> item = (HashMap<String, Object>) parent
					.getItemAtPosition(position);
			System.out.println("ItemKey=" + item.get("ItemKey").toString());
			if ("xydt".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, Campuslist.class);
				startActivity(regiterIntent);
			} else if ("xyhy".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this,
						SchoolYellowPageMain.class);
				startActivity(regiterIntent);
			} else if ("wlsq".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, NetSeries.class);
				startActivity(regiterIntent);
			} else if ("gaikuang".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, NewsList.class);
				regiterIntent.putExtra("type", 9);
				startActivity(regiterIntent);
			} else if ("kxjs".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this,
						ClassroomArea.class);
				startActivity(regiterIntent);
			} else if ("tzgg".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this,
						SchoolOffice.class);
				startActivity(regiterIntent);
			} else if ("xw".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, NewsList.class);
				regiterIntent.putExtra("type", 2);
				startActivity(regiterIntent);
			} else if ("jxxx".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, NewsList.class);
				regiterIntent.putExtra("type", 3);
				startActivity(regiterIntent);
			} else if ("xyjz".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, NewsList.class);
				regiterIntent.putExtra("type", 179580);
				startActivity(regiterIntent);
			} else if ("xstd".equals(item.get("ItemKey").toString())) {
				// This branch calls getShenfen() on USER_USERINFO without a null check, while the
				// branches for "cjcx", "xsxx" and "cwcx" check for a missing profile first.
				if (CommAppConstants.USER_USERINFO.getShenfen().equals(
						"teacher")) {
					Toast.makeText(Main.this, "该功能只提供学生使用",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent regiterIntent = new Intent(Main.this,
							Timetable.class);
					startActivity(regiterIntent);
				}

			} else if ("banche".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this,
						BusTimeList.class);
				startActivity(regiterIntent);
			} else if ("add".equals(item.get("ItemKey").toString())) {
				// For "add", this screen finishes before the store screen is opened, so returning
				// from the store does not come back to this instance.
				Intent regiterIntent = new Intent(Main.this, AppStore.class);
				Main.this.finish();
				startActivityForResult(regiterIntent, 0);
			} else if ("cjcx".equals(item.get("ItemKey").toString())) {
				// Needs a profile with a non-empty student number, which is passed on under the
				// "stuno" extra.
				if (CommAppConstants.USER_USERINFO == null
						|| CommAppConstants.USER_USERINFO.getXuehao() == null
						|| "".equals(CommAppConstants.USER_USERINFO.getXuehao())) {
					Toast.makeText(Main.this, "该功能只提供研究生使用！",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent regiterIntent = new Intent(Main.this,
							ScoreWatch.class);
					regiterIntent.putExtra(
							"stuno",
							CommAppConstants.USER_USERINFO.getXuehao());
					startActivity(regiterIntent);
				}
			} else if ("yxjs".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, FacultyPage.class);
				startActivity(regiterIntent);
			}

			else if ("bbs".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, NewBBSMenu.class);
				startActivity(regiterIntent);
			} else if ("jwgg".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, JWCList.class);
				startActivity(regiterIntent);
			} 
			else if ("jwgg2".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, YJSYNewsList.class);
				startActivity(regiterIntent);
			}else if ("xsxx".equals(item.get("ItemKey").toString())) {
				// Needs a profile with a non-empty card value; accounts without one only get a
				// toast.
				if (CommAppConstants.USER_USERINFO == null
						|| CommAppConstants.USER_USERINFO.getCard() == null
						|| "".equals(CommAppConstants.USER_USERINFO.getCard())) {
					Toast.makeText(Main.this, "该功能只提供给老师使用！",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent regiterIntent = new Intent(Main.this,
							MyStuMain.class);
					startActivity(regiterIntent);
				}
			} else if ("xyzp".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, RecruitType.class);
				startActivity(regiterIntent);
			} else if ("gongzi".equals(item.get("ItemKey").toString())) {
				// This code only shows a toast and opens nothing.
				Toast.makeText(Main.this, "暂未开放！",
						Toast.LENGTH_SHORT).show();
			} else if ("myresearch".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, ResearchList.class);
				startActivity(regiterIntent);
			} else if ("bkscj".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, ScoreInfo.class);
				startActivity(regiterIntent);
			} else if ("cwcx".equals(item.get("ItemKey").toString())) {
				if (CommAppConstants.USER_USERINFO == null
						|| CommAppConstants.USER_USERINFO.getCard() == null
						|| "".equals(CommAppConstants.USER_USERINFO.getCard())) {
					Toast.makeText(Main.this, "该功能只提供给老师使用！",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent regiterIntent = new Intent(Main.this, JiDaSalary.class);
					startActivity(regiterIntent);
				}
			} else if ("xyzb".equals(item.get("ItemKey").toString())) {
				// Looks up the network IP in the background; the task's onPostExecute then opens
				// WebCast through doSomeJudge.
				GetIpAddAsyncTask ipA = new GetIpAddAsyncTask();
				ipA.execute();
			} else if ("yjxt".equals(item.get("ItemKey").toString())) {
				goMail();
			} else if ("hyzb".equals(item.get("ItemKey").toString())) {
				Intent regiterIntent = new Intent(Main.this, HYZBActivity.class);
				startActivity(regiterIntent);
			} 
			//覆盖返回屏幕动画
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);	
		}

		/**
		 * Picks the mail host by identity and hands it over through the static
		 * CommAppConstants.MAIL_URL rather than an intent extra.
		 */
		private void goMail() {
			if (CommAppConstants.USER_USERINFO == null)
				Toast.makeText(Main.this, "未查询到账号信息！", Toast.LENGTH_SHORT)
						.show();
			else {
				String host;
				// Identity "teacher" selects one mail host and any other value selects the other.
				if (CommAppConstants.USER_USERINFO.getShenfen().equals(
						"teacher"))
					host = "mail.campus.example";
				else
					host = "mails.campus.example";

				Intent regiterIntent = new Intent(Main.this, JiDaMailSHome.class);
				// Set before startActivity so the mail screen can read it when it starts.
				CommAppConstants.MAIL_URL = host;
				startActivity(regiterIntent);
			}

		}
	}

	/**
	 * Fetches the function list for the logged-in user's identity and, unless cancelled or the
	 * identity is empty, rebuilds the icon pages. A failed fetch leaves funcList as it was, so the
	 * pages are built from the old contents plus "add", and the error is toasted afterwards.
	 */
	private class SearchAppFuncListAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String shenFen = CommAppConstants.USER_USERINFO.getShenfen();
				// An empty identity sets isCancel, which makes onPostExecute skip building the
				// pages entirely.
				if (TextUtils.isEmpty(shenFen)) {
					isCancel = true;
				} else {
					List<AppFunc> tempList = HttpClient.getfunclist(shenFen);
					// Clearing happens only after the server call returns, so a thrown
					// SystemException leaves the previous list untouched.
					funcList.clear();
					funcList.addAll(tempList);
				}
			} catch (SystemException ex) {
				// Kept for onPostExecute, because toasts must be shown on the UI thread.
				appException = ex;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			funcListProgress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			funcListProgress.dismiss();
			// The progress dialog is dismissed before this check so it closes even when nothing is
			// built.
			if (isCancel)
				return;
			// Pages are built before the error toast, so a failed fetch still shows whatever list
			// remains.
			onBindViewPage();
			if (appException != null) {
				appException.makeToast(Main.this);
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog is neither cancelable nor closable by touching outside, so the user waits
			// until the fetch ends.
			funcListProgress = ProgressDialog.show(Main.this, "",
					getText(R.string.msg_searching));
			funcListProgress.setCanceledOnTouchOutside(false);
			funcListProgress.setCancelable(false);
			funcListProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					searchAppFuncListAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Calls HttpClient.getVersion in the background, then hands the update check to UpdateManager
	 * on the UI thread and toasts any error from the version call.
	 */
	private class SearchAppVersionAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				HttpClient.getVersion();
			} catch (SystemException ex) {
				appException = ex;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (isCancel)
				return;
			// Runs even if getVersion failed; the error toast follows the update check.
			UpdateManager.getUpdateManager().checkAppUpdate(Main.this, false,
					new HttpClient());
			if (appException != null) {
				appException.makeToast(Main.this);
			}
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Logs in with the user name and password given to execute, then requests the user's profile
	 * with a second call. On success it stores the session and profile in CommAppConstants, starts
	 * the function-list task when a profile came back, and closes the login dialog; on a failed
	 * login the dialog stays open for another try.
	 */
	private class SearchLoginAsyncTask extends
			AsyncTask<String, Void, Void> {
		private SystemException appException;
		private ResultStatus resultStatus;
		private ResultStatus profileResult;
		private UserData user;

		private boolean isCancel = false;

		@Override
		protected Void doInBackground(String... params) {
			try {
				String username = params[0];
				String password = params[1];
				// Both requests share one try block, so if login throws, the profile request is
				// skipped and profileResult stays null.
				resultStatus = HttpClient.userLogin(username, password);
				profileResult = HttpClient.getProxyNetView(username, "");

			} catch (SystemException ex) {
				appException = ex;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			loginProgress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (isCancel)
				return;

			// Code "1" is treated as success; any other code shows the server's message and leaves
			// the dialog open.
			if (resultStatus != null && resultStatus.getCode().equals("1")) {
				user = resultStatus.getUser();
				// Uses the Main fields set by the dialog button, not the task parameters, which
				// hold the same values.
				CommAppConstants.USER_USERNAME = username;
				CommAppConstants.USER_SESSION_ID = user.getSessionid();
				// 真实用用户名密码
				CommAppConstants.USER_MAIL = username;
				CommAppConstants.USER_MAILPWD = password;

				// The profile comes from the second request, not the login reply; it is null when
				// that request failed. The function list is loaded only with a profile, because it
				// depends on that profile's identity.
				CommAppConstants.USER_USERINFO = profileResult == null ? null : profileResult.getContentUser();
				if (CommAppConstants.USER_USERINFO != null) {
					searchAppFuncListAsyncTask = new SearchAppFuncListAsyncTask();
					searchAppFuncListAsyncTask.execute();
					user_name.setText("欢迎您，"+CommAppConstants.USER_USERINFO.getName());
					Toast.makeText(Main.this,
							"欢迎您，"+CommAppConstants.USER_USERINFO.getName(),
							Toast.LENGTH_SHORT).show();
				} else if (profileResult != null) {
					Toast.makeText(Main.this, profileResult.getMsg(),
							Toast.LENGTH_LONG).show();
				} else {
					appException.makeToast(Main.this);
				}
				// The login dialog is closed after any successful login, even when no profile was
				// loaded.
				adialog.cancel();
			} else if (resultStatus != null) {
				Toast.makeText(Main.this, resultStatus.getMsg(),
						Toast.LENGTH_SHORT).show();
			}

			// The progress dialog is closed here in every non-cancelled case; a cancelled task
			// closes it in onCancelled.
			loginProgress.dismiss();
		}

		@Override
		protected void onPreExecute() {
			loginProgress = ProgressDialog.show(Main.this, "",
					getText(R.string.msg_searching));
			loginProgress.setCancelable(true);
			loginProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					searchLoginAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * Fetches the network IP off the UI thread and then opens WebCast from onPostExecute.
	 */
	class GetIpAddAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			ipW = IpUtils.GetNetIp();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			doSomeJudge();
		}

	}
	
	/**
	 * Downloads a splash image from CommAppConstants.APP_SHANPING_URL, scales it to the screen
	 * size and saves it under the app's image folder on external storage, toasting on success.
	 * IOExceptions are printed.
	 */
	private class DownloadPictureAsyncTask extends AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;

		@Override
		protected Void doInBackground(Void... params) {
			//图片路径
			VoiceFileUtils aFiletool = new VoiceFileUtils();
			
			// The image folder constant is used without its first character, so the path joins the
			// storage root and the rest of the folder name without a doubled separator.
			String strUri = aFiletool.GetSDRootPath()
					+ CommAppConstants.WY_IMAGE_DIR.substring(1, CommAppConstants.WY_IMAGE_DIR.length())
					+ CommAppConstants.WY_FILE_SHANPING;
			String strDir = aFiletool.GetSDRootPath()
					+ CommAppConstants.WY_IMAGE_DIR.substring(1, CommAppConstants.WY_IMAGE_DIR.length())
					+ File.separator;
			System.out.println("创建目录");
			File aNewFile = new File(aFiletool.GetSDRootPath() + CommAppConstants.WY_MAIN_PATH_DIR);
			// The main folder is created before the image folder because mkdir creates only one
			// level; both calls do nothing when the folder already exists.
			aNewFile.mkdir();
			File aNewFile1 = new File(strDir);
			aNewFile1.mkdir();
			// 图片保存到SD卡指定目录
			try {

				Display mDisplay = getWindowManager().getDefaultDisplay();
				int screenWidth = mDisplay.getWidth();
				int screenHeight = mDisplay.getHeight();
				System.out.println("从网络获取图片并按等比例缩放");
				// The downloaded bitmap is scaled to the screen's width and height and then
				// written with quality 100.
				ImageUtils.saveImageToSD(
						strUri,
						ImageUtils.zoomImg(
								ImageUtils.getHttpBitmap(CommAppConstants.APP_SHANPING_URL),
								screenWidth, screenHeight), 100);

				// Posted with runOnUiThread because doInBackground runs on a worker thread, where
				// a toast cannot be shown.
				runOnUiThread(() -> Toast.makeText(Main.this, "获取图片成功！", Toast.LENGTH_SHORT)
						.show());
			} catch (IOException e) {
				System.out.println("从网络获取图片时出错");
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (isCancel)
				return;

			if (appException != null) {
				appException.makeToast(Main.this);
			}

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Finishes this activity when the title bar's left button is clicked; all other ids are
	 * ignored.
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				break;

			default:
				break;
			}
		}

	};

}
