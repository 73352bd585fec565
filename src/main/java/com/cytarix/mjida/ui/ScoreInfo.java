/*
 * Lets the user step through terms and see the scores for the chosen one. On creation a
 * TermInfoAsyncTask loads the term list, and its first completion selects the last term and calls
 * requestData. The left and right arrows move Count within termList and call requestData again.
 * requestData shows the term name, empties the list and starts a SearchScoreAsyncTask for that
 * term's id. That task fetches the scores for CommAppConstants.USER_MAIL and replaces scoreList on
 * the UI thread, where ScoreInfoAdapter draws from the same list.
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
import com.cytarix.mjida.adapter.ScoreInfoAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ScoreInfoList;
import com.cytarix.mjida.entity.TermInFo;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ScoreInfo extends BaseActivity implements OnClickListener{
	// 定义返回按钮
	private Button titleLeftBtn;
	private Button titleRightBtn;
	
	private TextView title;
	/**
	 * Shared by reference with ScoreInfoAdapter, so it is changed in place with clear and addAll,
	 * never reassigned.
	 */
	private List<ScoreInfoList> scoreList = new ArrayList<ScoreInfoList>();
	
	private List<TermInFo> termList = new ArrayList<TermInFo>();

	private ListView  dListView;
	
	private ProgressDialog progress;
	private SearchScoreAsyncTask searchScoreAsyncTask;
	private	TermInfoAsyncTask  termInfoAsyncTask;
	private  ScoreInfoAdapter listItemAdapter;
	/**
	 * Index into termList of the term shown. It starts at 0, is set to the last index once terms
	 * load, and the arrows keep it between 0 and size - 1.
	 */
	private  int Count;
	
	private  TextView tv_terminfo,tv_to_left,tv_to_right;
	/**
	 * Makes the term task pick the starting term only on its first completion.
	 */
	private boolean isFirst=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//顶部栏
		initTopTitleMenu();
		
		//内容部分
		initContent();
		// Scores are not fetched here; the first score request follows once the term list has
		// arrived.
		getTermInfo();
		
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
		// Back finishes with the same slide animation as the title button. Other keys, such as
		// volume, are left to the system.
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
	
	/**
	 * A new task is created per call because an AsyncTask can be executed only once.
	 */
	private void getTermInfo() {
		termInfoAsyncTask = new TermInfoAsyncTask();
		termInfoAsyncTask.execute();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_scoreinfo);
	}


	@Override
	public void initView() {
       
        dListView = (ListView)findViewById(android.R.id.list);
        tv_terminfo=(TextView) findViewById(R.id.scoreinfo_details_data_tv);
        tv_to_left=(TextView) findViewById(R.id.scoreinfo_details_to_left_tv);
        tv_to_right=(TextView) findViewById(R.id.scoreinfo_details_to_right_tv);
        tv_to_left.setOnClickListener(this);
        tv_to_right.setOnClickListener(this);
      //初始化ListVeiw的数据
     
        listItemAdapter=new ScoreInfoAdapter(this,scoreList);
        //为ListView绑定adapter以及相关监听函数 
    	dListView.setAdapter(listItemAdapter);
		
	}
	
	private void requestData(int Count) {
		// Indexes out of range are ignored. For example, Count is -1 when no terms came back, so
		// no label is set and no request is made.
		if(termList!=null && Count>=0 && Count<termList.size()){
			tv_terminfo.setText(termList.get(Count).getTERM_NAME());
			// The earlier term's rows go with its label, so a failed or cancelled request shows none.
			scoreList.clear();
			listItemAdapter.notifyDataSetChanged();
			// Reassigning the field lets the progress dialog's cancel listener target this
			// request.
			searchScoreAsyncTask = new SearchScoreAsyncTask(termList.get(Count).getTERM_ID());
			searchScoreAsyncTask.execute();
		}
		
	}
		
	private class SearchScoreAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;
		private String termId;
		private List<ScoreInfoList> tempList;


		public SearchScoreAsyncTask(String termId){
			this.termId=termId;
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Only stores the result on the worker thread; scoreList itself is changed in
				// onPostExecute.
				tempList = HttpClient.getbksscore(CommAppConstants.USER_MAIL,termId);
				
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
			// The list is replaced, not appended, so only the chosen term's scores show. It
			// changes here, on the UI thread.
			if (tempList != null) {
				scoreList.clear();
				scoreList.addAll(tempList);
			}
			if(scoreList!=null){
				listItemAdapter.notifyDataSetChanged();
			}
			progress.dismiss();
			// A failed fetch leaves tempList null, so the list cleared in requestData stays empty
			// and the toast reports the error.
			if (appException != null)
				appException.makeToast(ScoreInfo.this);
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(ScoreInfo.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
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





	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scoreinfo_details_to_left_tv:
			// Example: with 4 terms the screen opens at Count 3. Left steps to 2, 1 and 0 and then
			// stops, and right climbs back up to 3.
			if(Count>0){
				Count--;
				requestData(Count);
			}
			break;
        case R.id.scoreinfo_details_to_right_tv:
	if(Count<termList.size()-1){
		System.out.println("List==="+termList.size());
			Count++;
			requestData(Count);
			}
			break;
		default:
			break;
		}
		
	}
	
	private class TermInfoAsyncTask extends
    AsyncTask<Void, Void, Void> {
private SystemException appException;
private boolean isCancel = false;

@Override
protected Void doInBackground(Void... params) {
try {
	List<TermInFo> tempList = HttpClient.getterminfo();
	termList.clear();
	termList.addAll(tempList);
	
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
// Dismissed before requestData, because the score task's onPreExecute runs inside execute() and
// replaces the shared progress field with its own dialog.
progress.dismiss();
if(isFirst){
	isFirst=false;
	// Starts at the last term, e.g. index 2 of three terms. With no terms this is -1, which
	// requestData ignores.
	Count=termList.size()-1;
	requestData(Count);
}

if (appException != null)
	appException.makeToast(ScoreInfo.this);
}

@Override
protected void onPreExecute() {
progress = ProgressDialog.show(ScoreInfo.this, "",
		getText(R.string.msg_searching));
progress.setCancelable(true);
progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog cancels the term task, so onCancelled runs and no score request is
		// started.
		termInfoAsyncTask.cancel(true);
	}
});
}

@Override
protected void onProgressUpdate(Void... values) {
super.onProgressUpdate(values);

}

}
}
