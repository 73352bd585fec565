/*
 * Shows a paged list of Winners records fetched for the current user name. initView sets up the
 * title bar, starts an ArtWinnersAsyncTask and binds a SimpleAdapter to listData. The task fetches
 * one page off the UI thread and converts each Winners into a five-key map. When it finishes, the
 * rows are appended to listData on the UI thread. page and isLoadFinish belong to the activity, so
 * a further run would ask for the next page, and fetching stops once a page is null or empty.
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
import com.cytarix.mjida.entity.Winners;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtResearchWinners extends BaseActivity {
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private ListView winnerList;
	/**
	 * List the adapter reads; only onPostExecute appends to it, on the UI thread.
	 */
	private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	private ProgressDialog progress;
	private SimpleAdapter artAdapter;
	private ArtWinnersAsyncTask artWinnersAsyncTask;// 查询人文获奖列表
	/**
	 * Reset to 0 in initTopTitleMenu and raised before every fetch, so the first request is page
	 * 1.
	 */
	private int page;// 当前页签
	/**
	 * Becomes true when a fetch returns null or no items; later runs then return without calling
	 * the server.
	 */
	private boolean isLoadFinish = false;// 是否加载完

	@Override
	public void initView() {
		// 顶部导航条
		initTopTitleMenu();
		// Started before artAdapter is assigned; onPostExecute, which uses the adapter, is queued
		// on the UI thread behind this method when initView runs there.
		artWinnersAsyncTask = new ArtWinnersAsyncTask();
		artWinnersAsyncTask.execute();
		winnerList = (ListView) findViewById(android.R.id.list);
		if (listData != null) {
			// Keys pair with view ids by position, so winnersCategory fills winner_category and
			// winnersAuthor fills winner_author; they must match the keys doInBackground writes.
			artAdapter = new SimpleAdapter(this, listData,
					R.layout.winner_search_item, new String[] {
							"winnersName", "winnersCategory", "winnersLevel",
							"winnersTime", "winnersAuthor" }, new int[] {
							R.id.winnersName, R.id.winner_category,
							R.id.winner_level, R.id.winner_time,
							R.id.winner_author });
			winnerList.setAdapter(artAdapter);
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
			// The right button is hidden and has no case here, so only the left button does
			// anything.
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
		// Starting from 0 makes the first task run request page 1.
		page = 0;
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("获奖查询");
	}

	// 查询获奖列表
	private final class ArtWinnersAsyncTask extends
			AsyncTask<Void, Void, Void> {
		List<Winners> list;
		// Rows of this page, added to listData in onPostExecute, on the UI thread.
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		/**
		 * Set by onCancelled; onPostExecute then leaves the list and dialog alone.
		 */
		private boolean isCancel = false;
		private SystemException appException;

		@Override
		protected Void doInBackground(Void... params) {
			try {

				if (!isLoadFinish) {
					// Incremented before the call: runs request pages 1, 2, 3 in turn.
					page++;
					list = HttpClient.getArtWinners(CommAppConstants.USER_USERINFO.getName(),page);
					// A null or empty page is treated as the last one.
					if (list == null || list.size() == 0) {
						isLoadFinish = true;
					}
				} else {
					return null;
				}
				for (final Winners winners : list) {
					Map<String, Object> tempMap = new HashMap<String, Object>();
					tempMap.put("winnersName", winners.getWinnersName());
					tempMap.put("winnersCategory", winners.getWinnersCategory());
					tempMap.put("winnersLevel", winners.getWinnersLevel());
					tempMap.put("winnersTime", winners.getWinnersTime());
					tempMap.put("winnersAuthor", winners.getWinnersAuthor());
					rows.add(tempMap);
				}

			} catch (Exception e) {
				// This runs on a background thread, so the toast is posted to the UI thread; any
				// exception from the fetch or the loop ends here.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ArtResearchWinners.this, "连接服务器失败!",
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			// onPostExecute does not run after cancellation, so the dialog is closed here.
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// rows is empty when the fetch failed or returned nothing, leaving the list
				// unchanged.
				listData.addAll(rows);
				artAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(ArtResearchWinners.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Shown before the background work and closed by onPostExecute or onCancelled.
			progress = ProgressDialog.show(ArtResearchWinners.this, "",
					getText(R.string.msg_searching));
			// Cancelling the dialog runs the listener below, which cancels the task with
			// interruption allowed.
			progress.setCancelable(true);
			progress.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					artWinnersAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {

			super.onProgressUpdate(values);
		}

	}

}
