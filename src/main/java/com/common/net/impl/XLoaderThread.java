/*
 * Runs an XLoader's work as a Runnable and routes its result back to the UI. A constructor picks
 * the wait feedback: none, a progress bar shown at once, or a modal dialog with a message. run
 * passes handler to execute; each Message the loader sends to it hides that feedback and then
 * calls updateView on the handler's thread.
 */
package com.common.net.impl;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.net.XLoader;
import com.cytarix.mjida.R;

/**
 * @Description: 界面等待线程控制
 */
@SuppressLint("HandlerLeak") public class XLoaderThread implements Runnable {
	private XLoader loader;// 具体需要处理的数据
	private Context context;// 上下文对象

	private Dialog dialog;// 提示信息
	private ProgressBar progressBar = null;// 等待图标
	/**
	 * @param context
	 * @param loader
	 */
	public XLoaderThread(Context context, XLoader loader) {
		super();
		this.context = context;
		this.loader = loader;
	}

	/**
	 * @param context
	 * @param loader
	 * @param progressBar
	 */
	public XLoaderThread(Context context, XLoader loader,
			ProgressBar progressBar) {
		super();
		this.context = context;
		this.loader = loader;
		this.progressBar = progressBar;
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * @param context
	 * @param loader
	 * @param msg
	 */
	public XLoaderThread(Context context, XLoader loader, String msg) {
		super();
		this.context = context;
		this.loader = loader;
		showDialog(msg);
	}

	/**
	 * @Description: 线程执行方法
	 */
	@Override
	public void run() {
		loader.execute(handler);
	}

	/**
	 * @Description: 加载界面时提示信息
	 * @param msg
	 * @return void
	 */
	public void showDialog(String msg) {
		dialog = new Dialog(context, R.style.theme_dialog);
		dialog.setContentView(makeView(msg), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Neither back nor an outside touch closes it, so it goes away only when handler receives
		// a message.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * @Description: 填充提示信息
	 * @param msg
	 * @return View
	 */
	private View makeView(String msg) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_view_progress, null);
		TextView textView = (TextView) view
				.findViewById(R.id.common_progress_text);
		textView.setText(msg);
		return view;
	}

	/**
	 * @Description: 解决异步加载,界面响应
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 接受message，更新action显示
			if (dialog != null) {
				dialog.dismiss();
			}
			if (progressBar != null) {
				// INVISIBLE keeps the bar's space in the layout.
				progressBar.setVisibility(View.INVISIBLE);
			}
			loader.updateView(msg);
		}
	};
}
