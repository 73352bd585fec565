/*
 * Shows one faculty entry's name and its HTML content in a WebView. onCreate binds the views and
 * starts SearchFacultyDetailAsyncTask. That task shows a cancelable progress dialog, fetches the
 * entry for the intent's "id" extra off the UI thread, then fills the page title, the heading and
 * the WebView. The title button and the back key both close the screen with the same slide
 * animation. Cancelling the dialog cancels the task, which then only dismisses the dialog.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.FacultyDetailEntity;
import com.wy.ui.impl.BaseActivity;

public class FacultyDetail extends BaseActivity {

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	TextView detailTitle;
	WebView detailContent;
	/**
	 * Starts as an empty entity, so onPostExecute still has an object to read if the fetch throws.
	 */
	private FacultyDetailEntity faDetail = new FacultyDetailEntity();
	private SearchFacultyDetailAsyncTask searchFacultyDetailAsyncTask;
	private ProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化顶部标题栏
		initTopTitleMenu();
		initContent();
		searchFacultyDetailAsyncTask = new SearchFacultyDetailAsyncTask();
		searchFacultyDetailAsyncTask.execute();
	}

	// 顶部按钮事件重写
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 判断是哪个组件被点击
			int vid = v.getId();
			switch (vid) {

			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};

	// 初始化顶部标题
	private void initTopTitleMenu() {
		
		// Binds the heading and the WebView that onPostExecute fills, besides the title bar
		// widgets.
		detailTitle = (TextView) findViewById(R.id.faculty_detail_title);
		detailContent= (WebView) findViewById(R.id.faculty_detail_content);
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true for back consumes the key, so the default back handling does not run on
		// top of this finish and its custom animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);

		}
		// Other keys, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void initContent() {
		
	}
	
	private class SearchFacultyDetailAsyncTask extends AsyncTask<Void,Void,Void>
	{
		private SystemException appException;
		private boolean isCancel = false;
		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(FacultyDetail.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					searchFacultyDetailAsyncTask.cancel(true);
				}
			});
			
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// 调用接口
				
				faDetail = HttpClient.getfaculitydetail(getIntent().getIntExtra("id", 1));
				
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// After a failed fetch, faDetail still holds its previous value (the empty entity on
			// first load), so that is what gets shown before the toast.
			if(!isCancel)
			{
				progress.dismiss();
				detailTitle.setText(faDetail.getName());
				title.setText(faDetail.getName());
				// UTF-8 is set both as the WebView's default encoding and in the MIME type, so
				// non-ASCII text in the HTML is decoded as UTF-8.
				detailContent.getSettings().setDefaultTextEncodingName("UTF-8");  
				detailContent.loadData(faDetail.getContent(), "text/html;charset=UTF-8", null);
				if(appException != null)
				{
					appException.makeToast(FacultyDetail.this);
				}
			}
		}
	}

	@Override
	public void setContentView() {

		setContentView(R.layout.activity_facultydetail);
	}

	@Override
	public void initView() {

	}
}
