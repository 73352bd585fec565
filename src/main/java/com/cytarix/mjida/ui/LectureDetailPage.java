/*
 * Shows the details of one lecture, fetched in the background when the screen is created. onCreate
 * sets up the title bar, binds the six detail fields and starts SearchLectureDetailAsyncTask. That
 * task shows a cancelable progress dialog and calls HttpClient.getlecturedetail off the UI thread.
 * Back on the UI thread, it copies each LectureDetail field into its TextView. The dialog and the
 * task are kept on the activity so the dialog's cancel listener can reach the task.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.LectureDetail;
import com.wy.ui.impl.BaseActivity;

public class LectureDetailPage extends BaseActivity{
    
    //lecture detail search
    private SearchLectureDetailAsyncTask searchLectureDetailAsyncTask;
    private ProgressDialog progress;
    TextView detailTitle;
    TextView startTime;
    TextView finishTime;
	TextView place;
	TextView speaker;
	TextView details;
    /**
     * Starts as a fresh LectureDetail, and a failed fetch leaves it unchanged. This way
     * onPostExecute still has an object to read when it fills the fields before showing the error.
     */
    private LectureDetail lectureD = new LectureDetail();
	// top menu
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private	View.OnClickListener onTopTitleMenuClick=new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch(vid) {
			case R.id.title_left_btn:{
				LectureDetailPage.this.finish();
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
		//search lecture detail
    	searchLectureDetailAsyncTask = new SearchLectureDetailAsyncTask();
    	searchLectureDetailAsyncTask.execute();
	}
	private void initTopTitleMenu() {
		// Besides the title bar, this binds the detail TextViews that onPostExecute later fills.
		// onCreate calls it before starting the task.
		detailTitle = (TextView)findViewById(R.id.LectureDetailTitle);
		startTime = (TextView)findViewById(R.id.LectureDetailStartTime);
		finishTime = (TextView)findViewById(R.id.LectureDetailFinsihTime);
		place = (TextView)findViewById(R.id.LectureDteailPlace);
		speaker=(TextView)findViewById(R.id.LectureDetailSpeaker);
		details=(TextView)findViewById(R.id.LectureDetails);
		titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button)findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView)findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_xyjz_detail);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:{
				LectureDetailPage.this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			}
		}
		// Only back closes the page; other keys, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	private void initContent() {
		
	}
	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_lecturedetialpage);
	}
	@Override
	public void initView() {
	}
	private class SearchLectureDetailAsyncTask extends AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
					// The result replaces lectureD from the background thread. It is read only in
					// onPostExecute, which runs after this returns.
					lectureD = HttpClient.getlecturedetail();
			} catch (SystemException e) {
				appException = e;
				return null;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// Because of this flag, onPostExecute skips its view updates once the task has been
			// cancelled.
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// The dialog is dismissed before the fields are set. The fields are set even when
				// the fetch failed, and the toast is shown after them.
				progress.dismiss();
		    	detailTitle.setText(lectureD.getTitle());
		    	startTime.setText(lectureD.getStartTime());
		    	finishTime.setText(lectureD.getFinishTime());
		    	place.setText(lectureD.getPlace());
		    	speaker.setText(lectureD.getSpeaker());
		    	details.setText(lectureD.getDetail());
				if (appException != null) {
					appException.makeToast(LectureDetailPage.this);
				}
			}
		}
		@Override
		protected void onPreExecute() {
			// The dialog is cancelable, so Back on the dialog cancels the fetch through the
			// listener below.
			progress = ProgressDialog.show(LectureDetailPage.this, "", getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					searchLectureDetailAsyncTask.cancel(true);
				}
			});
		}
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}
}
