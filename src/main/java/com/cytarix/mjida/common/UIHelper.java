/*
 * Static UI helpers built on AppUIHelper for toasts through TaxiCustomerToast, phone calls,
 * checking the top activity, returning to Main, and loading images into an ImageView.
 * showLoadImage takes one of three paths: a default bitmap for an empty URL, a cached file in the
 * app's files directory, or a download on a worker thread. The worker thread hands its result to a
 * Handler, which rounds the bitmap, shows it and saves it under the cache file name, so the next
 * call for that URL reads it from disk.
 */
package com.cytarix.mjida.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.cytarix.mjida.CommAppContext;
import com.cytarix.mjida.R;
import com.cytarix.mjida.ui.Main;
import com.cytarix.mjida.view.TaxiCustomerToast;
import com.wy.AppManager;
import com.wy.AppUIHelper;
import com.wy.utils.FileUtils;
import com.wy.utils.ImageUtils;
import com.wy.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class UIHelper extends AppUIHelper {

	public static void ToastMessage(Context cont, String msg) {
		TaxiCustomerToast.makeText(cont, msg, -1).show();
	}

	public static void ToastMessage(Context cont, int msg) {
		// msg is a string resource id, resolved to text before reaching the String overload.
		ToastMessage(cont, cont.getString(msg));
	}

	/**
	 * With isSound the toast is given R.raw.sound1; otherwise the plain overload passes -1 in that
	 * position.
	 */
	public static void ToastMessage(Activity cont, String msg, boolean isSound) {
		if (isSound) {
			TaxiCustomerToast.makeText(cont, msg, R.raw.sound1).show();
		} else {
			ToastMessage(cont, msg);
		}
	}

	public static void ToastMessage(Context context, String msg, int soundSource, int time, int position, int xOffset,
			int yOffset) {
		TaxiCustomerToast.makeText(context, msg, soundSource, time, position, xOffset, yOffset).show();
	}

	/**
	 * 拨打电话
	 */
	public static void call(Context cont, String phoneno) {
		// 拨打电话
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneno));
		// ACTION_CALL places the call directly instead of opening the dialer, which needs the
		// CALL_PHONE permission.
		cont.startActivity(intent);
	}

	/**
	 * 判断Activity是否正在显示
	 */
	public static boolean isActivityShowing(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// get(0) assumes at least one running task; an empty list throws
		// IndexOutOfBoundsException.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

		Log.d("UIHelp", cn.getClassName());
		// className must be the fully qualified name, such as "com.cytarix.mjida.ui.Main", to
		// match.
		return className.equals(cn.getClassName());
	}

	/**
	 * 跳转到登录
	 */
	public static void toLogin() {
		AppManager.getAppManager().finishAllActivity();
		Intent regiterIntent = new Intent(CommAppContext.getContext(), Main.class);
		// NEW_TASK is needed because the activity is started from the application context, not
		// from an Activity.
		regiterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		CommAppContext.getContext().startActivity(regiterIntent);
	}

	/**
	 * 显示用户头像
	 */
	public static void showUserFace(ImageView imgFace, String faceURL) {
		// With a null default, an empty URL falls back to the widget_dface drawable.
		showLoadImage(imgFace, faceURL, imgFace.getContext().getString(R.string.msg_load_userface_fail), null);
	}

	/**
	 * 显示网络图片
	 */
	public static void showLoadImage(final ImageView imgView, final String imgURL, String errMsg, Bitmap defaultAvatar) {
		if (StringUtils.isEmpty(imgURL)) {
			if (defaultAvatar == null) {
				Bitmap bmp = BitmapFactory.decodeResource(imgView.getResources(), R.drawable.widget_dface);
				imgView.setImageBitmap(bmp);
			} else {
				imgView.setImageBitmap(defaultAvatar);
			}
		} else {
			// The cache file is named by FileUtils.getFileName(imgURL) and lives in getFilesDir(),
			// which is where the existence check and ImageUtils.getBitmap look.
			final String filename = FileUtils.getFileName(imgURL);
			String filepath = imgView.getContext().getFilesDir() + File.separator + filename;
			File file = new File(filepath);
			if (file.exists()) {
				Bitmap bmp = ImageUtils.getBitmap(imgView.getContext(), filename);
				imgView.setImageBitmap(bmp);
			} else {
				String _errMsg = imgView.getContext().getString(R.string.msg_load_image_fail);
				// A non-empty caller message replaces the default load-failure text.
				if (!StringUtils.isEmpty(errMsg))
					_errMsg = errMsg;
				final String ErrMsg = _errMsg;
				// The Handler binds to the calling thread's Looper, so handleMessage runs on that
				// thread, normally the UI thread.
				final Handler handler = new Handler() {
					public void handleMessage(Message msg) {
						// A null bitmap or the what = -1 sent on an exception both lead to the
						// error toast.
						if (msg.what == 1 && msg.obj != null) {
							// Rounding with radius 14 happens before saving, so the cached file is
							// already rounded.
							Bitmap bitmap = ImageUtils.getRoundedCornerBitmap((Bitmap) msg.obj, 14);
							imgView.setImageBitmap(bitmap);
							try {
								// A failed save is only logged; the image stays shown and is
								// downloaded again next time.
								ImageUtils.saveImage(imgView.getContext(), filename, bitmap);
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							ToastMessage(imgView.getContext(), ErrMsg);
						}
					}
				};

				new Thread() {
					public void run() {
						Message msg = new Message();
						try {
							Bitmap bmp = HttpClient.getNetBitmap(imgURL);
							msg.what = 1;
							msg.obj = bmp;
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = -1;
							msg.obj = e;
						}
						// Success and failure both end here, so the handler always gets exactly
						// one message.
						handler.sendMessage(msg);
					}
				}.start();
			}
		}
	}

}
