/*
 * Shows the scores for the student number passed in the Intent's "stuno" extra. onCreate sets up
 * the title bar and starts one SearchScoreAsyncTask, and initView binds ScoreWatchAdapter to
 * scoreList. The task fetches YJSScore rows for CommAppConstants.USER_MAIL and that student on a
 * worker thread. It then replaces scoreList and refreshes the adapter on the UI thread. The
 * progress dialog opened in onPreExecute is closed when the task completes, when it is cancelled,
 * and in onDestroy.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.ScoreWatchAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.YJSScore;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ScoreWatch extends BaseActivity {
	// 定义返回按钮
	private Button titleLeftBtn;
	private Button titleRightBtn;
	
	private TextView title;
	/**
	 * Shared by reference with ScoreWatchAdapter, so the task changes it in place rather than
	 * assigning a new list.
	 */
	private List<YJSScore> scoreList = new ArrayList<YJSScore>();
	private ListView  dListView;
	private ProgressDialog progress;
	private SearchScoreAsyncTask searchScoreAsyncTask;
	private  ScoreWatchAdapter listItemAdapter;
	/**
	 * Read once in onCreate and used by the task as the student to query.
	 */
	private String stuNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stuNo=getIntent().getStringExtra("stuno");
		System.out.println("当前学生号2=========>"+stuNo);
		//顶部栏
		initTopTitleMenu();
		//内容部分
		initContent();
		// The task is kept in a field so onDestroy and the dialog's cancel listener can cancel it.
		searchScoreAsyncTask = new SearchScoreAsyncTask();
		searchScoreAsyncTask.execute();
	}

	@Override
	protected void onDestroy() {
		// A fetch still running when the screen goes is cancelled, and its dialog closes with the
		// screen.
		searchScoreAsyncTask.cancel(true);
		progress.dismiss();
		super.onDestroy();
	}
	
	
	/**
	 * 顶部栏初始化方法
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_cjcx);		
	}
	
	/**
	 * 顶部栏点击事件
	 */
	private OnClickListener onTopTitleMenuClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			
			// 返回主页面
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};
	
	/**
	 * 重写返回
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than Back, such as volume, are left to the system. Back also closes the screen with
		// the slide animation.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}	
    	return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
	
	/**
	 * 内容部分初始化方法
	 */
	private void initContent() {
	
	}	
	
	

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_scorewatch);
	}


	@Override
	public void initView() {
       
        // The adapter wraps scoreList directly; rows appear once the task fills it and calls
        // notifyDataSetChanged.
        dListView = (ListView)findViewById(android.R.id.list);
        //初始化ListVeiw的数据
        
        listItemAdapter=new ScoreWatchAdapter(this,scoreList);
        //为ListView绑定adapter以及相关监听函数 
    	dListView.setAdapter(listItemAdapter);
		
	}
		
	private class SearchScoreAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;
		private List<YJSScore> tempList;

		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The fetch only stores its result here; the shared list is not touched off the UI
				// thread.
				tempList = HttpClient.getyjsscore(CommAppConstants.USER_MAIL,stuNo);
				
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}


		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (isCancel)
			return;
			// The list changes here, on the UI thread, and only after a successful fetch. A failure
			// leaves the list as it was and reports the error below.
			if (tempList != null) {
				scoreList.clear();
				scoreList.addAll(tempList);
			}
			listItemAdapter.notifyDataSetChanged();
			progress.dismiss();
			// The error toast appears after the dialog has closed, so it is not hidden behind it.
			if (appException != null)
				appException.makeToast(ScoreWatch.this);
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(ScoreWatch.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			// Back cancels the dialog, and cancel(true) stops the fetch, so onCancelled runs and
			// the list stays as it was.
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					searchScoreAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		}
}
