/*
 * Shows a paged list of ArtProject records fetched for the current user name. initView sets up the
 * title bar, starts an ArtProjectAsyncTask and binds a SimpleAdapter to listData. The task fetches
 * one page off the UI thread and turns each ArtProject into a map with five keys. When the task
 * finishes, those rows are appended to listData. page and isLoadFinish live on the activity, so a
 * further run would request the next page, and no fetch happens once a page comes back null or
 * empty.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ArtProject;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 人文社科类项目页面
 */
public class ArtResearchProject extends BaseActivity {
	
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private ListView paperList;
	/**
	 * Backing list handed to artAdapter; rows are only appended to it in onPostExecute, on the UI
	 * thread.
	 */
	private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	private ProgressDialog progress;
	private SimpleAdapter artAdapter;
	private ArtProjectAsyncTask artProjectAsyncTask;//查询项目
	private String session;
	/**
	 * Page of the last request; initTopTitleMenu resets it to 0 and each run raises it before
	 * fetching, so the first request asks for page 1.
	 */
	private int page;//当前页签
	/**
	 * Set once a fetch returns null or no items; after that a task run returns at once without a
	 * network call.
	 */
	private boolean isLoadFinish = false;//是否加载完
	
	
	@Override
	public void initView() {
		// 顶部导航条
		initTopTitleMenu();
		// The task starts before artAdapter is assigned below. This works when initView runs on
		// the UI thread, because onPostExecute, the only place that uses the adapter, is queued
		// behind it on that thread.
		artProjectAsyncTask = new ArtProjectAsyncTask();
		artProjectAsyncTask.execute();
		paperList = (ListView) findViewById(android.R.id.list);
		// listData is created at its declaration and not reassigned in this class, so this branch
		// is taken.
		if(listData != null){
			// Keys and view ids pair up by position, so ProjectResponsibility fills
			// project_responsibility and so on; these keys must match the ones doInBackground puts
			// in each row map.
			artAdapter = new SimpleAdapter(this,
					listData, R.layout.listview_item_artprojectist, new String[] {"ProjectResponsibility","ProjectProperty","ProjectName","ProjectStatus","ProjectStartTime"},
					new int[] {R.id.project_responsibility,R.id.project_property,R.id.project_name,R.id.project_status,R.id.project_starttime});
			paperList.setAdapter(artAdapter);
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_sciencereseacrhlist);
	}
	
	// 顶部菜单
	private OnClickListener onTopTitleMenuClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			// Only the left button has a case; the right one is hidden in initTopTitleMenu, and a
			// click on it would match nothing.
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};

	// 初始化顶部菜单
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		// Resets the counter so the first task run requests page 1.
		page = 0;
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("项目查询");
	}
	
	// 查询项目
	private final class ArtProjectAsyncTask extends AsyncTask<Void, Void, Void> {
		List<ArtProject> list;
		// Rows of this page, added to listData in onPostExecute, on the UI thread.
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		/**
		 * Set by onCancelled so that onPostExecute skips its list and dialog updates.
		 */
		private boolean isCancel = false;
		private SystemException appException;
	
	
		@Override
		protected Void doInBackground(Void... params) {
			try {
			
				if (!isLoadFinish) {
					// Raised before the call, so successive runs request pages 1, 2, 3 and so on.
					page++;
					list = HttpClient.getArtProject(CommAppConstants.USER_USERINFO.getName(),page);
					// An empty or null page marks the end, and later runs skip the fetch.
					if(list == null || list.size() == 0){
						
						isLoadFinish = true;
					}
				} else {
					return null;
				}

				for (final ArtProject artProject : list) {
					Map<String, Object> tempMap = new HashMap<String, Object>();
					// Writes each project's toString to standard output.
					System.out.println(artProject.toString());
					tempMap.put("ProjectResponsibility", artProject.getProjectResponsibility());
					tempMap.put("ProjectProperty", artProject.getProjectProperty());
					tempMap.put("ProjectName", artProject.getProjectName());
					tempMap.put("ProjectStatus", artProject.getProjectStatus());
					tempMap.put("ProjectStartTime", artProject.getProjectStartTime());
					rows.add(tempMap);
				}

			} catch (Exception e) {
				// doInBackground runs off the UI thread, so the failure toast is posted to the UI
				// thread; any exception from the fetch or the row building lands here, and rows
				// keeps whatever was added before it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ArtResearchProject.this, "连接服务器失败!",
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// Closes the dialog here because onPostExecute is not called for a cancelled task.
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				listData.addAll(rows);
				artAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(ArtResearchProject.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Opened on the UI thread before the fetch starts; it is closed in onPostExecute or in
			// onCancelled.
			progress = ProgressDialog.show(ArtResearchProject.this, "",
					getText(R.string.msg_searching));
			// A back press or outside tap on the dialog fires the listener below, which cancels
			// the task with interruption allowed.
			progress.setCancelable(true);
			progress.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					artProjectAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {

			super.onProgressUpdate(values);
		}

	}

}
