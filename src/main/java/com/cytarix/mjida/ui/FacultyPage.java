/*
 * Lists faculty entries and opens FacultyDetail for the tapped one. initView builds a
 * FacultyAdapter over the activity's own facultyEntities list. SearchFacultyAsyncTask shows a
 * cancelable progress dialog, fetches entries into a task-local list off the UI thread, and copies
 * them into facultyEntities on the UI thread. The adapter and the item click handler share that
 * one list, so a position reported by the ListView indexes the same data the adapter displays.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.FacultyAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.FacultyEntity;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FacultyPage extends BaseActivity {

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private ProgressDialog progress;
	private FacultyAdapter listItemAdapter;
	private ListView dListView;
	/**
	 * The single list instance the adapter displays for its whole life; it is only cleared and
	 * refilled, never replaced.
	 */
	private List<FacultyEntity> facultyEntities = new ArrayList<FacultyEntity>();
	private SearchFacultyAsyncTask searchFacultyAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化顶部标题栏
		initTopTitleMenu();
		initContent();
		searchFacultyAsyncTask = new SearchFacultyAsyncTask();
		searchFacultyAsyncTask.execute();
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
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_xxyx);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes back, so only this finish with its slide animation runs and the
		// default back handling does not also act.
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

	private class SearchFacultyAsyncTask extends AsyncTask<Void, Void, Void> {

		private SystemException appException;
		private boolean isCancel = false;
		/**
		 * Filled in the background and copied into facultyEntities only on the UI thread, so the
		 * adapter's list never changes off the UI thread.
		 */
		private List<FacultyEntity> tempList;

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(FacultyPage.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// cancel(true) makes AsyncTask call onCancelled rather than onPostExecute, so
					// the list is left as it was.
					searchFacultyAsyncTask.cancel(true);
				}
			});

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// 调用接口
				tempList = HttpClient
						.getFacultyPagelist();

			} catch (SystemException e) {
				// On failure tempList stays null, which onPostExecute takes as the signal to keep
				// the old rows.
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
			if (!isCancel) {
				// The list is changed in place, here on the UI thread, because the adapter holds
				// this same instance. Assigning a new list would leave the adapter showing the old
				// one.
				if (tempList != null) {
					facultyEntities.clear();
					facultyEntities.addAll(tempList);
				}
				// Runs even when nothing was copied, so after a failed fetch the list is redrawn
				// unchanged. It needs initView to have created listItemAdapter.
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(FacultyPage.this);
				}
			}
		}

	}

	@Override
	public void setContentView() {

		setContentView(R.layout.activity_messagepage);
	}

	@Override
	public void initView() {

		dListView = (ListView) findViewById(android.R.id.list);
		listItemAdapter = new FacultyAdapter(this, facultyEntities);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes facultyEntities directly; this works because the adapter wraps
				// this same list.
				FacultyEntity fEntity = FacultyPage.this.facultyEntities.get(position);
				Intent intent = new Intent(FacultyPage.this,FacultyDetail.class);
				// FacultyDetail reads this key with getIntExtra and falls back to 1 when it is
				// absent.
				intent.putExtra("id", fEntity.getId());
				
				startActivity(intent);
				// Slides the detail screen in with push_right_in/push_left_out; the detail screen
				// closes with the mirrored push_left_in/push_right_out pair.
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		});
	}
}
