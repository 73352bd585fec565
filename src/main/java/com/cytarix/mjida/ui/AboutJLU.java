/*
 * Fetches an HTML introduction from the server and shows it in a WebView under a title bar.
 * onCreate wires the title bar, then starts SearchAboutJLUAsyncTask. onPreExecute shows a
 * cancelable progress dialog, and doInBackground calls HttpClient off the UI thread. onPostExecute
 * loads the entity's content into the WebView and reports any SystemException as a toast.
 * Cancelling the dialog cancels the task, and its isCancel flag keeps onPostExecute from touching
 * the views afterward.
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
import com.cytarix.mjida.entity.AboutJLUEntity;
import com.wy.ui.impl.BaseActivity;

public class AboutJLU extends BaseActivity {
	
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private ProgressDialog progress;
	/**
	 * Starts as an empty entity, so onPostExecute has an object to read even when the fetch throws
	 * and this field is never reassigned.
	 */
	private AboutJLUEntity aboutJLU = new AboutJLUEntity();
	WebView detail;
	/**
	 * Kept in a field so the progress dialog's cancel listener can cancel this exact task.
	 */
	private SearchAboutJLUAsyncTask searchJLUAsyncTask;
    
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch(vid) {
				case R.id.title_left_btn:
					AboutJLU.this.finish();
					AboutJLU.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
					break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initTopTitleMenu();
		initContent();
		searchJLUAsyncTask = new SearchAboutJLUAsyncTask();
		searchJLUAsyncTask.execute();
	}
	
	@Override
	public void initView() {}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_aboutjlu);
	}
	
	private void initTopTitleMenu() {
		// The WebView is looked up together with the title bar views, before the task starts, so
		// it is set by the time onPostExecute uses it.
		detail = (WebView)findViewById(R.id.JLUDetails);
		titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button)findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView)findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_jdjj);
	}
	
	private void initContent() {
		
	}
	
	
	private class SearchAboutJLUAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set in onCancelled; true means the result must not be applied to the views.
		 */
		private boolean isCancel = false;
		/**
		 * A failure from the worker thread is stored here and only reported in onPostExecute, on
		 * the UI thread.
		 */
		private SystemException appException;

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				aboutJLU = HttpClient.getAboutJLU();
			} catch (SystemException e) {
				// On failure aboutJLU keeps its previous value, the empty entity from the field
				// initializer.
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// The dialog is dismissed here because AsyncTask calls onCancelled instead of
			// onPostExecute for a cancelled task.
			progress.dismiss();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(!isCancel) {
				// The default encoding and the charset in the MIME type both name UTF-8, so
				// non-ASCII text in the HTML is decoded that way. The null encoding argument means
				// the data is not treated as base64.
				detail.getSettings().setDefaultTextEncodingName("UTF-8");
				detail.loadData(aboutJLU.getContent(), "text/html;charset=UTF-8", null);
				progress.dismiss();
				if(appException != null) {
					appException.makeToast(AboutJLU.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog is created before doInBackground starts, so both onCancelled and
			// onPostExecute have a dialog to dismiss.
			progress = ProgressDialog.show(AboutJLU.this, "", AboutJLU.this.getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Reads the activity's field, which onCreate assigned before execute().
					// cancel(true) also asks to interrupt the worker thread.
					searchJLUAsyncTask.cancel(true);
				} 
			});
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
	
	/**
	 * Keys other than Back, such as volume, are left to the system. Back finishes with the same animation as the title button.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
