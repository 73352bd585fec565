/*
 * Shows a list of live channels fetched in the background and opens a player screen for the tapped
 * one. onCreate sets up the title bar and starts WebCastListAsyncTask. Its onPreExecute shows a
 * cancelable progress dialog, doInBackground calls HttpClient.getMeetingChannelList, and
 * onPostExecute copies the result into channelList, which the ChannelAdapter built in initView
 * wraps. A row tap reads the Channel at that position and passes its URL to LiveChannel through
 * play.
 */
package com.cytarix.mjida.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.ChannelAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.Channel;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HYZBActivity extends BaseActivity {
	/**
	 * Held in a field so the progress dialog's cancel listener can reach the running task.
	 */
	private WebCastListAsyncTask webCastListAsyncTask;
	/**
	 * Created in onPreExecute and dismissed by either onCancelled or onPostExecute, whichever ends
	 * the task.
	 */
	private ProgressDialog progress;
	private List<Channel> channelList = new ArrayList<Channel>();
	private ListView mListview;
	private ChannelAdapter adapter;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();

		// An AsyncTask instance runs only once, so each load needs a new task; execute must be
		// called on the UI thread.
		webCastListAsyncTask = new WebCastListAsyncTask();
		webCastListAsyncTask.execute();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView() {
		mListview = (ListView) findViewById(android.R.id.list);
		// The adapter wraps channelList itself, so the list task refills that same list and a
		// notify is enough to show the new rows.
		adapter = new ChannelAdapter(this, channelList);
		mListview.setAdapter(adapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes channelList directly because the adapter shows that same
				// list in order.
				Channel channel = channelList.get(position);
				play(channel.getChannelUrl());// 启动播放器
			}
		});
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("会议直播");
	}


	protected void play(String url) {
		Intent intent = new Intent(HYZBActivity.this, LiveChannel.class);
		// The URL travels as the string extra "live_channel".
		intent.putExtra("live_channel", url);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_webcast);
	}

	private class WebCastListAsyncTask extends AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;
		private List<Channel> tempList;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				tempList = HttpClient
						.getMeetingChannelList();
			} catch (SystemException e) {
				// Only stored here, since the toast must be made on the UI thread in
				// onPostExecute.
				appException = e;

			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// Flag read by onPostExecute so that a cancelled load changes neither the list nor the
			// screen.
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// Refilled here, on the UI thread, only after the fetch returns, so a
				// SystemException leaves the previous rows in place.
				if (tempList != null) {
					channelList.clear();
					channelList.addAll(tempList);
				}
				// Called even when the fetch failed, which simply redraws the unchanged rows.
				adapter.notifyDataSetChanged();
				progress.dismiss();

				if (appException != null) {
					// 如果有错误，显示Toast
					appException.makeToast(HYZBActivity.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(HYZBActivity.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) may interrupt the background fetch; the task then ends in
					// onCancelled rather than onPostExecute.
					webCastListAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... params) {
			super.onProgressUpdate(params);
		}
	}
}
