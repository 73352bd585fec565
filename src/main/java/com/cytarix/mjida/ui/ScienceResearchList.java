/*
 * Shows a paged list of papers matching the name, year range and paper type passed as extras in
 * the launching Intent. initView reads those extras, resets the page counter, starts a
 * PaperSearchAsyncTask for the first page and binds listData to a SimpleAdapter. LoadMoreListener
 * tracks the last visible row and starts another task when scrolling stops on the final row. Each
 * task advances page, fetches that page through HttpClient on a worker thread, builds one map per
 * paper and appends them to listData on the UI thread. After a page comes back empty, later tasks
 * make no more requests.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.Paper;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScienceResearchList extends BaseActivity {
	// 定义返回按钮
	private Button titleLeftBtn;
	private Button titleRightBtn;
	// 定义标题 页数记录
	private TextView title;
	/**
	 * Number of the last page requested. It is 0 before any load, so the first task asks for page
	 * 1.
	 */
	private int page;
	//查询数据请求线程
	private PaperSearchAsyncTask paperSearchAsyncTask; 
	//等待进度条
	private ProgressDialog progress;
	private SimpleAdapter adapter;
	private int visibleLastIndex = 0;   //最后的可视项索引 
	private int visibleItemCount;       // 当前窗口可见项总数  
	private ListView paperList;
	/**
	 * Backing list shared with the adapter. Rows are appended page after page and never removed,
	 * so the list grows as the user scrolls down.
	 */
	private List<Map<String,Object>> listData = new ArrayList<Map<String,Object>>() ;
	private String name;
	private String beginyear;
	private String endyear;
	private String lunwen_type;
	/**
	 * Once set, no further page is fetched for the life of this screen; later tasks still show and
	 * dismiss the dialog but skip the request.
	 */
	boolean isLoadFinish = false;//判断论文是否所有都已经加载 
	@Override
	public void initView() {		
		Bundle bundle = getIntent().getExtras();
		//接受Intent传递的参数
		name = bundle.getString("name");
		beginyear = bundle.getString("beginyear");
		endyear = bundle.getString("endyear");
		lunwen_type = bundle.getString("lunwen_type");
		Log.i("", name+"-"+beginyear+"-"+endyear+"-"+lunwen_type);
		
		//顶部栏
		// Before the task starts: it sets page to 0, which the task raises on its own thread.
		initTopTitleMenu();
		// The first fetch starts before the adapter is bound. Its rows reach listData in
		// onPostExecute, which runs on the main thread only after initView returns, so the adapter
		// is in place by then.
		paperSearchAsyncTask = new PaperSearchAsyncTask();
		paperSearchAsyncTask.execute();
		paperList = (ListView)findViewById(android.R.id.list);
		// Keys pair with view ids by position (schoolNo to paperNo, paperTime to paperYear,
		// paperPub to paperMagic, and so on), so they must match the keys doInBackground puts in
		// each row.
		adapter = new SimpleAdapter(ScienceResearchList.this, 
				listData, 
				R.layout.listview_item_sciencelist, 
				new String[] {"paperUnit", "schoolNo", "paperTitle","paperTime","paperCategory","paperAuthor","paperPub"},
				new int[]     {R.id.paperUnit, R.id.paperNo, R.id.paperTitle,R.id.paperYear,R.id.paperCategory,R.id.paperAuthor,R.id.paperMagic});
		//为listView加入adapter
		paperList.setAdapter(adapter);
		paperList.setOnScrollListener(new LoadMoreListener());
		adapter.notifyDataSetChanged();	
		
	}
	
	@Override
	public void setContentView() {
		//设置使用的布局文件
		setContentView(R.layout.activity_sciencereseacrhlist);
	}
	
	//顶部栏初始化
	
		private void initTopTitleMenu() {
			titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
			titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
			titleRightBtn = (Button) findViewById(R.id.title_right_btn);
			titleRightBtn.setOnClickListener(onTopTitleMenuClick);
			title = (TextView) findViewById(R.id.title);
			page = 0;
			titleLeftBtn.setVisibility(View.VISIBLE);
			titleRightBtn.setVisibility(View.GONE);
			title.setText("科学研究");
		}

		//顶部栏点击事件
		private OnClickListener onTopTitleMenuClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				int vid = v.getId();
				switch (vid) {
				// 返回
				case R.id.title_left_btn:
					finish();
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_right_out);
					break;
				}
			}
		};
		
		private class LoadMoreListener implements OnScrollListener{

	        @Override  
	        public void onScrollStateChanged(AbsListView view, int scrollState) {  
	              
	            int itemsLastIndex = adapter.getCount() - 1;  //数据集最后一项的索引  
	            int lastIndex = itemsLastIndex ;       
	            // Example: with 20 rows the last index is 19. If rows 12 to 19 are on screen,
	            // visibleLastIndex is 19, so the next page loads when the scroll comes to rest.
	            if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){  
	        		Log.i("paperData","如果是自动加载,可以在这里放置异步加载数据的代码 ");  
	                //滚动到底部时异步加载下一页数据
	                paperSearchAsyncTask = new PaperSearchAsyncTask();
	                paperSearchAsyncTask.execute();
	            }  
	        }  

	        @Override  
	        public void onScroll(AbsListView view, int firstVisibleItem,  
	                int visibleItemCount, int totalItemCount) {  
	            // Example: first visible row 12 with 8 rows showing gives 12 + 8 - 1 = 19.
	            visibleLastIndex = firstVisibleItem + visibleItemCount - 1;  
	        }  
	          
	    }
		
		//内部请求线程类
		private class PaperSearchAsyncTask extends
				AsyncTask<Void, Void, Void> {
			private SystemException appException;
			private boolean isCancel = false;
			// 本页的论文，在 onPostExecute 中（主线程）加入 listData
			private List<Map<String,Object>> rows = new ArrayList<Map<String,Object>>();
			@Override
			protected Void doInBackground(Void... params) {
				try {
					if(!isLoadFinish){
					page++;// 页数增加
					// The page number goes as a string, e.g. page 3 becomes "3".
					List<Paper> paperData = HttpClient.getPaperList(name, beginyear, endyear, lunwen_type, page+"");					
					if(paperData == null || paperData.size() == 0){
						isLoadFinish = true;
					}
					// Each paper becomes one map whose keys are the adapter's from-keys. Rows
					// collect in the task's own list and reach listData only on the UI thread.
					Map<String, Object> paper = null;
					for(Paper tempPaper : paperData){
					paper = new HashMap<String, Object>();
					paper.put("schoolNo", tempPaper.getSchoolNo());
					paper.put("paperTitle", tempPaper.getPaperTitle());
					paper.put("paperTime", tempPaper.getPaperTime());
					paper.put("paperPub", tempPaper.getPaperPublication());
					paper.put("paperCategory", tempPaper.getPaperCategory());
					paper.put("paperAuthor", tempPaper.getPaperAuthor());
					paper.put("paperUnit", tempPaper.getPaperUnit());
					rows.add(paper);
					}
					}
				} catch (Exception e) {
					// 本页没有取到，页数退回，下次滚动到底部时再请求这一页
					page--;
					// Toast 只能在主线程显示
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ScienceResearchList.this, "连接服务器失败!",
				    				Toast.LENGTH_SHORT).show();
						}
					});
				}
				return null;
			}


			@Override
			protected void onCancelled() {
				// When cancelled, onPostExecute does not run; isCancel also makes it return early
				// if it is reached anyway. The rows that had arrived are dropped, so the page
				// counter steps back and the next load asks for that page again.
				isCancel = true;
				if (!rows.isEmpty())
					page--;
				progress.dismiss();
			}

			@Override
			protected void onPostExecute(Void result) {
				if (isCancel)
					return;
				// Appending, not replacing, keeps earlier pages on screen below the new ones.
				listData.addAll(rows);
				adapter.notifyDataSetChanged();
				progress.dismiss();				
				if (appException != null)
					appException.makeToast(ScienceResearchList.this);
			}

			@Override
			protected void onPreExecute() {
				progress = ProgressDialog.show(ScienceResearchList.this, "",
						getText(R.string.msg_searching));
				progress.setCancelable(true);
				// Because the dialog is cancelable, Back cancels it. cancel(true) interrupts the
				// worker, and onCancelled then runs instead of onPostExecute.
				progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						paperSearchAsyncTask.cancel(true);
					}
				});
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);

			}

			}

	    }
