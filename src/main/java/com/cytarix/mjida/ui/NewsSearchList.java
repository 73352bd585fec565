/*
 * Shows news search results. onCreate reads the search type, key and searchlx extras, sets up the
 * title bar and starts a SearchMessageListAsyncTask. That task fetches a page through
 * HttpClient.getnewslist on a worker thread while a cancelable progress dialog is shown. When it
 * finishes, the rows are appended to newsList, which the NewsListAdapter built in initView reads,
 * so that adapter must exist before the task posts its result. Tapping a row opens NewsDetailPage
 * with that row's fields, and back or the left title button close the screen with a slide
 * animation.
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
import com.cytarix.mjida.adapter.NewsListAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.News;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchList extends BaseActivity {
	private NewsListAdapter                  listItemAdapter;
	private ListView                         dListView;
	private SearchMessageListAsyncTask       searchMessageListAsyncTask;
	private ProgressDialog                   progress;
	/**
	 * The adapter wraps this same list, so rows are added to it in place and the list is never
	 * replaced.
	 */
	private List<News>                       newsList         = new ArrayList<News>();
	
	private String                           searchType;
	private String                           key;
	private String                           searchlx;
	/**
	 * Page number sent with the search. initTopTitleMenu resets it to 0 and the task raises it
	 * before the request, so the single load in this class asks for page 1.
	 */
	private int                              page;
	
	//顶部菜单，标题等UI
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// searchType arrives as an int extra that defaults to 1 when absent, and is sent as its
		// decimal string, so 3 becomes "3". The other two extras are read from getExtras(), so the
		// starting intent must carry a bundle.
		searchType = String.valueOf(getIntent().getIntExtra("searchType", 1));
		key = getIntent().getExtras().getString("key");
		searchlx =getIntent().getExtras().getString("searchlx");
		initTopTitleMenu();
		initContent();
		// Started after the title views exist; its onPreExecute shows the progress dialog at once
		// on the UI thread.
		searchMessageListAsyncTask = new SearchMessageListAsyncTask();
		searchMessageListAsyncTask.execute();
	}
	
	private void initTopTitleMenu(){
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
        title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
 
		// type is fixed at 1, so only the first case runs and the title always shows menu_tzgg;
		// the other cases are reached only if this assignment changes.
		type = 1;
		page = 0;
		switch (type) {
		case 1:
			title.setText(R.string.menu_tzgg);
			break;
		case 2:
			title.setText(R.string.menu_xw);
			break;
		case 3:
			title.setText(R.string.menu_jxxx);
			break;
		case 4:
			title.setText(R.string.menu_xyjz);
			break;
		case 5:
			title.setText(R.string.menu_xstd);
			break;
		default:
			break;
		}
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
		  // Back is consumed: the screen closes with the same slide animation as the left title
		  // button and true is returned, while any other key goes to the superclass.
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
		setContentView(R.layout.activity_newspage);
	}
	
	@Override
	public void initView() {
		// The list must use the android.R.id.list id in activity_newspage. Because the adapter
		// holds newsList itself, an addAll followed by notifyDataSetChanged is enough to show new
		// rows.
		dListView = (ListView) findViewById(android.R.id.list);
		listItemAdapter = new NewsListAdapter(this, newsList);
		dListView.setAdapter(listItemAdapter);
        dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
                // 点击底部栏无效
                if (position == listItemAdapter.getCount() - 1) {
                    return;
                }
				// Positions map straight onto newsList indexes. The detail page receives one
				// "info" bundle whose "type" is the current title text and whose other keys copy
				// the row's fields.
				News news = newsList.get(position);
				Intent intent = new Intent(NewsSearchList.this, NewsDetailPage.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", title.getText().toString());
				bundle.putString("title", news.getTitle());
				bundle.putString("depart", news.getDepart());
				bundle.putString("time", news.getPublishdate());
				bundle.putString("link", news.getLink());
				intent.putExtra("info", bundle);
				startActivity(intent);  
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}
        });
		listItemAdapter.notifyDataSetChanged();
	}

    /**
	 * 信息列表读取
	 * 
	 */
	private class SearchMessageListAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set by onCancelled so that onPostExecute leaves the list and dialog alone after a
		 * cancel.
		 */
		private boolean          isCancel     = false;
		private SystemException  appException = null;
		private List<News>       tempList;
		
		@Override
		protected void onCancelled(){
			// Runs on the UI thread after cancel(true) is called from the dialog's cancel
			// listener. The dialog is dismissed here because onPostExecute skips its work once
			// this has run.
			isCancel = true;
			progress.dismiss();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
                // Runs on the worker thread. A SystemException leaves tempList null and is kept so
                // that onPostExecute can report it on the UI thread.
                page++;
                tempList = HttpClient.getnewslist(searchType, key, page ,searchlx);
			}catch(SystemException e){
				appException = e;
			}
			return null;
		}
		@Override  
		protected void onPreExecute() {
	        progress = ProgressDialog.show(NewsSearchList.this, "", getText(R.string.msg_searching));
	        // Cancelable, so pressing back while searching cancels the task through the listener
	        // below rather than only hiding the dialog.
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
	    		// Results are appended to newsList here, on the UI thread, right before the adapter
	    		// is notified.
	    		if (tempList != null)
	    			newsList.addAll(tempList);
	    		listItemAdapter.notifyDataSetChanged();
				progress.dismiss();	
				// A failure still refreshes the list and dismisses the dialog before the error
				// toast is shown.
				if(appException != null){
					appException.makeToast(NewsSearchList.this);
				}
			}
	    }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }   
}
