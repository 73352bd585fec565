/*
 * Lists lectures fetched in one background request when the screen opens. onCreate sets up the
 * title bar and starts SearchLectureListAsyncTask, whose onPreExecute shows a cancelable progress
 * dialog. Its doInBackground calls HttpClient.getlecturelist into tempList. Its onPostExecute
 * replaces the contents of lectureList, refreshes the adapter and shows any request error as a
 * toast. The activity holds the dialog and the task so the dialog's cancel listener can cancel the
 * running fetch.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.LecturePageAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.Lecture;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LecturePage extends BaseActivity{
    //lecture search
    private SearchLectureListAsyncTask searchLectureListAsyncTask;
    private ProgressDialog progress;
	/**
	 * This list is handed to the adapter in initView. onPostExecute changes this same list and
	 * then calls notifyDataSetChanged.
	 */
	private List<Lecture> lectureList = new ArrayList<Lecture>();
	//lecture list page view
	private ListView dListView;
	private LecturePageAdapter listItemAdapter;
	// top menu
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private	View.OnClickListener onTopTitleMenuClick=new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch(vid) {
			case R.id.title_left_btn:{
				LecturePage.this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			}

			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	  
		this.initTopTitleMenu();
		this.initContent();
		//search lecture list
    	searchLectureListAsyncTask = new SearchLectureListAsyncTask();
    	searchLectureListAsyncTask.execute();
	}
	private void initTopTitleMenu() {
		titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button)findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView)findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_xyjz);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:{
				LecturePage.this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			}
		}
		// Keys other than back, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	private void initContent() {
		
	}
	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_lecturepage);
	}
	@Override
	public void initView() {
		// lecture list view
		dListView = (ListView) findViewById(android.R.id.list);

		// load data
		listItemAdapter = new LecturePageAdapter(this,lectureList);

		dListView.setAdapter(listItemAdapter);

	}
	private class SearchLectureListAsyncTask extends AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;
		// The fetched lectures, kept here until onPostExecute puts them in lectureList on the UI thread.
		private List<Lecture> tempList;
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
					tempList = HttpClient.getlecturelist();
			} catch (SystemException e) {
				appException = e;
				return null;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// After a cancel, onPostExecute skips its work because of this flag, so the dialog is
			// closed here instead.
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				if (tempList != null) {
					// Clearing first makes the list show only the latest result instead of adding
					// to earlier rows. When the fetch failed and tempList is null, the old rows
					// stay.
					lectureList.clear();
					lectureList.addAll(tempList);
				}
				// The adapter is refreshed and the dialog is dismissed whether or not the request
				// failed.
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(LecturePage.this);
				}
			}
		}
		@Override
		protected void onPreExecute() {
			// The dialog is cancelable, so Back on the dialog cancels the task through the
			// listener set below.
			progress = ProgressDialog.show(LecturePage.this, "", getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					searchLectureListAsyncTask.cancel(true);
				}
			});
		}
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
}
