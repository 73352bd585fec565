/*
 * Lists the classrooms of one campus, whose number comes from the launching intent's "campusNo"
 * extra. initView binds the title bar and the list, then starts ClassroomAsyncTask. The task shows
 * a cancelable progress dialog, fetches the list off the UI thread and, back on the UI thread,
 * wraps the result in a new ClassroomListAdapter. The task and the activity share dataList and
 * progress; cancelling the dialog cancels the task, which then only dismisses the dialog.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.ClassroomListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ClassRoomItem;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;

public class ClassroomList extends BaseActivity
{
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private ProgressDialog progress;
	private ListView dListView;
	private ArrayList<ClassRoomItem> dataList = new ArrayList<ClassRoomItem>();
	private ClassroomListAdapter adapter;// 教室列表适配器
	
	private ClassroomAsyncTask classroomAsyncTask;
	
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 判断是哪个组件被点击
			int vid = v.getId();
			// Only the left button has a case; the right button is hidden, and its clicks fall
			// through the switch doing nothing.
			switch (vid) {

			case R.id.title_left_btn:
				finish();
				// Replaces the default close transition with this slide pair; it takes effect
				// because it is called right after finish().
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};
	
	@Override
	public void initView()
	{
		initTopTitleMenu();
		dListView = (ListView)findViewById(android.R.id.list);
		// A transparent selector: pressing a row draws no highlight at all.
		dListView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去背景黑
		// Kept in a field so the dialog's cancel listener can reach the running task.
		classroomAsyncTask = new ClassroomAsyncTask(getIntent().getStringExtra("campusNo"));
		classroomAsyncTask.execute();
	}
	
	private void initTopTitleMenu()
	{
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("空闲教室查询");

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classroom_list);
	}
	
	
	private class ClassroomAsyncTask extends AsyncTask<Void,Void,Void>
	{

		private SystemException appException;
		private boolean isCancel = false;
		private String campusNo;

		public ClassroomAsyncTask(String campusNo)
		{
			this.campusNo = campusNo;
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(ClassroomList.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) may interrupt the network call; AsyncTask then runs onCancelled
					// instead of onPostExecute.
					classroomAsyncTask.cancel(true);
				}
			});

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The cast needs the returned list to be an ArrayList. If a SystemException is
				// thrown, dataList keeps its earlier contents (empty on first load), and the error
				// is held for onPostExecute.
				dataList = (ArrayList<ClassRoomItem>) HttpClient.getClassromlist(campusNo);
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
			// The adapter is replaced even when the request failed, so a failure shows an empty
			// list followed by the exception's toast.
			if (!isCancel) {
				
				adapter = new ClassroomListAdapter(ClassroomList.this,dataList);
				dListView.setAdapter(adapter);
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(ClassroomList.this);
				}
			}
		}

	}
}
