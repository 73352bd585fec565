/*
 * Fetches one page of ArtBook results for the current user's name and the searchType from the
 * launching Intent, and shows them in a ListView through a SimpleAdapter. initView reads the
 * extras, starts ArtBookAsyncTask and builds the adapter over listData. The task increments page
 * and collects rows into its own buffer in doInBackground. It then appends them to listData and
 * notifies the adapter on the UI thread. page and isLoadFinish persist across runs, so after an
 * empty page later runs fetch nothing.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ArtBook;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtReseachBook extends BaseActivity {
	private ArtBookAsyncTask artBookAsyncTask;
	private ProgressDialog progress;
	private ListView bookList;

	private SimpleAdapter artAdapter;
	private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
	/**
	 * Set when the server returns no rows; once true, doInBackground skips the request.
	 */
	private boolean isLoadFinish = false;

	/**
	 * The last page requested. It is reset to 0 in initTopTitleMenu and incremented before each
	 * request, so the first request asks for page 1.
	 */
	private int page;
	/**
	 * Taken from the "searchType" Intent extra. It is sent to the server and also chooses the row
	 * layout.
	 */
	private String searchType = null;
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				ArtReseachBook.this.finish();
				ArtReseachBook.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_right_out);
				break;
			}
		}
	};

	@Override
	public void initView() {
		initTopTitleMenu();
		bookList = (ListView) findViewById(android.R.id.list);
		// getExtras() must be non-null, and searchType must be non-null for the equals check
		// below.
		searchType = getIntent().getExtras().getString("searchType");
		artBookAsyncTask = new ArtBookAsyncTask();
		// The task starts before the adapter exists. This works because onPostExecute, which uses
		// artAdapter, is posted to the UI thread and cannot run until initView returns.
		artBookAsyncTask.execute();

		if (listData != null) {
			// Only the exact value "bookSearch" picks the book layout. Any other value uses the
			// paper layout with the same keys.
			if(searchType.equals("bookSearch"))
			{
				// SimpleAdapter maps the from keys to the view ids by position, e.g. "bookTitle"
				// goes to bookName and "bookTime" goes to bookTime.
				artAdapter = new SimpleAdapter(this, listData,
						R.layout.book_search_item, new String[] { "bookTitle",
								"bookAuthor", "bookUnit", "bookTime" }, new int[] {
								R.id.bookName, R.id.bookAuthor, R.id.bookUnit,
								R.id.bookTime });
			}else{
				artAdapter = new SimpleAdapter(this, listData,
						R.layout.paper_search_item, new String[] { "bookTitle",
								"bookAuthor", "bookUnit", "bookTime" }, new int[] {
								R.id.bookName, R.id.bookAuthor, R.id.bookUnit,
								R.id.bookTime });
			}
			bookList.setAdapter(artAdapter);
			
		}
	}

	public void setContentView() {
		this.setContentView(R.layout.activity_sciencereseacrhlist);
	}
	
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		page = 0;
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		// The screen title comes from the "name" extra of the launching Intent.
		title.setText(getIntent().getStringExtra("name"));
	}

	private final class ArtBookAsyncTask extends
			AsyncTask<Void, Void, Void> {
		private boolean isCancel = false;
		private SystemException appException;
		// Rows of this page, added to listData in onPostExecute, on the UI thread.
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

		protected void onPreExecute() {
			progress = ProgressDialog.show(ArtReseachBook.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							// Cancels the task held in the activity field, which initView assigned
							// before execute().
							artBookAsyncTask.cancel(true);
						}
					});
		}

		protected Void doInBackground(Void... params) {
			try {
				if (!isLoadFinish) {
					// Incremented before the request, e.g. the first run moves page from 0 to 1
					// and asks for page 1.
					page++;
					List<ArtBook> books = HttpClient
							.getArtBook(CommAppConstants.USER_USERINFO.getName(),page,searchType);
					// A null or empty page ends loading. Rows of a non-empty page are still
					// collected, and loading continues on a later run.
					if (books == null || books.size() == 0) {
						isLoadFinish = true;
					}
					for (ArtBook book : books) {
						// Each ArtBook becomes one map keyed by the names the adapter's from array
						// expects.
						Map<String, Object> tempMap = new HashMap<String, Object>();
						System.out.println(book.toString());
						tempMap.put("bookTitle", book.getBookTitle());
						tempMap.put("bookUnit", book.getBookUnit());
						tempMap.put("bookTime", book.getBookTime());
						tempMap.put("bookAuthor", book.getBookAuthor());
						rows.add(tempMap);
					}
				}
			} catch (Exception e) {
				// doInBackground runs on a worker thread, so the toast is posted through
				// runOnUiThread. Rows collected before the exception stay in rows and are still
				// appended in onPostExecute.
				runOnUiThread(() -> Toast.makeText(ArtReseachBook.this, "连接服务器失败!", Toast.LENGTH_SHORT)
						.show());
			}
			return null;
		}

		protected void onCancelled() {
			isCancel = true;
			// Dismissed here because onPostExecute is not called for a cancelled task.
			progress.dismiss();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				// Rows are appended rather than replacing listData, so listData holds every page
				// fetched so far.
				listData.addAll(rows);
				artAdapter.notifyDataSetChanged();
				progress.dismiss();
				if (appException != null) {
					appException.makeToast(ArtReseachBook.this);
				}
			}
		}
	}
}
