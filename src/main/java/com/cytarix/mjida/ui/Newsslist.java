/*
 * Lists job-offer search results one page at a time. onCreate reads the "type" and "key" extras
 * and starts a SearchMessageListAsyncTask. That task fetches a page through
 * HttpClient.getJobOffers on a worker thread while a cancelable progress dialog is shown, then
 * appends the rows to recruitList, which the RecruitListAdapter from initView displays. Tapping a
 * row opens RecruitDetailPage, and tapping the adapter's last position starts another task for the
 * next page. The page counter the tasks share ties successive loads together.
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
import com.cytarix.mjida.adapter.RecruitListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.Recruit;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Newsslist extends BaseActivity {
	private RecruitListAdapter               listItemAdapter;
	private ListView                         dListView;
	private SearchMessageListAsyncTask       searchMessageListAsyncTask;
	private ProgressDialog                   progress;
	/**
	 * Grows by whole pages. The adapter holds this same list, so it is never replaced.
	 */
	private List<Recruit>                    recruitList      = new ArrayList<Recruit>();
	
	private String                           type;
	private String                           key;
	/**
	 * Starts at 0 and is raised and lowered by the tasks, so it equals the number of pages whose
	 * rows were added to recruitList.
	 */
	private int                              page;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both extras come from Newsech. getExtras() must be non-null, and type is empty when the
		// spinner entry matched none of the known ones.
		type = getIntent().getExtras().getString("type");
		key  = getIntent().getExtras().getString("key");
		initTopTitleMenu();
		initContent();
		
		searchMessageListAsyncTask = new SearchMessageListAsyncTask();
		searchMessageListAsyncTask.execute();
	}
	
	/**
	 * No title text is set here, so the "type" passed to the detail page is whatever the layout's
	 * title view shows.
	 */
	private void initTopTitleMenu(){
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
        title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
	}
	
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {  
		  
	    public void onClick(View v) {  
	    	switch (v.getId()) {  
	        case R.id.title_left_btn:  
	            finish();  
	            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	            break;  
	        default:  
	            break;  
	        } 
	    } 
	};  
	
	  @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Back is consumed and true is returned after finishing; other keys go to the
		  // superclass.
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
			  finish();  
	          overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		      };
		      return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	private void initContent(){		
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_recruitpage);
	}
	
	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		listItemAdapter = new RecruitListAdapter(this, recruitList);
		dListView.setAdapter(listItemAdapter);
        dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
                // Every position except the last maps straight onto recruitList and opens the
                // detail page with an "info" bundle of the row's fields. The last position loads
                // more instead, and the new task replaces the field, so the dialog's cancel
                // listener cancels the most recent task.
                if (position != listItemAdapter.getCount() - 1) {
                    Recruit recruit = recruitList.get(position);
                    Intent intent = new Intent(Newsslist.this, RecruitDetailPage.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", title.getText().toString());
                    bundle.putString("title", recruit.getTitle());
                    bundle.putString("depart", recruit.getDepart());
                    bundle.putString("time", recruit.getPublishdate());
                    bundle.putString("link", recruit.getLink());
                    intent.putExtra("info", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                } else {
                    searchMessageListAsyncTask = new SearchMessageListAsyncTask();
                    searchMessageListAsyncTask.execute();
                }
			}
        });
		listItemAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 
	 * 异步查询信息列表
	 */
	private class SearchMessageListAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Lets onPostExecute skip its work once onCancelled has run.
		 */
		private boolean          isCancel     = false;
		private SystemException  appException = null;
		private List<Recruit>    tempList;
		
		@Override
		protected void onCancelled(){
			// Runs on the UI thread in place of onPostExecute once the task is cancelled. A
			// non-null tempList shows that the request had succeeded and had already advanced
			// page.
			isCancel = true;
			// The page's rows are dropped, so the next load asks for it again.
			if (tempList != null)
				page--;
			progress.dismiss();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
                // page starts at 0 and is incremented before each request: the first load asks for
                // page 1, and each tap on the last row asks for the next page. A failed request
                // steps it back, so the next tap asks for the same page again.
                page++;
                tempList = HttpClient.getJobOffers(type, key, page);
			}catch(SystemException e){
				// Trace: with page at 2, a failing request raises it to 3 and lowers it back to 2,
				// and tempList stays null so nothing is appended.
				page--;
				appException = e;
			}
			return null;
		}
		@Override  
		protected void onPreExecute() {
	        // Stored in the activity field so that onCancelled and onPostExecute can dismiss it;
	        // each new task replaces it.
	        progress = ProgressDialog.show(Newsslist.this, "", getText(R.string.msg_searching));
	        progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					searchMessageListAsyncTask.cancel(true);
				}
			});
		}  
		
	    @Override  
	    protected void onPostExecute(Void result) {
			if (!isCancel) {
	    		// Pages are appended on the UI thread, so earlier results stay and the list only
	    		// grows.
	    		if (tempList != null)
	    			recruitList.addAll(tempList);
	    		listItemAdapter.notifyDataSetChanged();
				progress.dismiss();	
				// The error toast comes after the refresh and dismiss, so earlier pages stay
				// visible when a later page fails.
				if(appException != null){
					appException.makeToast(Newsslist.this);
				}
			}
	    }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }
	   
}
