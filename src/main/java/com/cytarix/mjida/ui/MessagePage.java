/*
 * Loads the message list from the server and shows it, and tapping a row opens MessageDetailPage
 * for that message. onCreate starts a background task that shows a cancelable progress dialog and
 * fetches the list with HttpClient on a worker thread. Then, on the UI thread, it copies the
 * result into the list the adapter was built on and refreshes the adapter. The activity and its
 * task share the progress dialog field, the messageInfoList the adapter reads, and the task field
 * that the dialog's cancel listener stops. The Back key and the left title button both finish with
 * the same reverse slide.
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
import com.cytarix.mjida.adapter.MessagePageAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.MessageInfo;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessagePage extends BaseActivity {
	
	public MessagePage(){
		
	}
	private ProgressDialog progress;
	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	
	private SearchMessageListAsyncTask searchMessageListAsyncTask;
	private MessagePageAdapter listItemAdapter;
	private List<MessageInfo> messageInfoList = new ArrayList<MessageInfo>();	
	private ListView dListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
		// Kept in a field so the dialog's cancel listener can reach this same task instance.
		searchMessageListAsyncTask = new SearchMessageListAsyncTask();
		searchMessageListAsyncTask.execute();				
	}

	private void initTopTitleMenu(){
		titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		
		
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.message);

	}
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {			
			int vid = v.getId();
			switch(vid){
			case R.id.title_left_btn://返回按钮
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			default:
				break;
			}
			
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {     
         
        if (keyCode == KeyEvent.KEYCODE_BACK ) {  
              finish();
              overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }   
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_messagepage);
	}

	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		// The adapter holds this same list object, so the task refreshes rows by changing its
		// contents rather than by replacing the field.
		listItemAdapter = new MessagePageAdapter(this,messageInfoList);
		dListView.setAdapter(listItemAdapter);
		
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			
				MessageInfo message = messageInfoList.get(position);
				Intent intent = new Intent(MessagePage.this, MessageDetailPage.class);
				// Passed whole as a Serializable extra under "message", the key MessageDetailPage
				// reads back.
				intent.putExtra("message", message);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			}

		});
	}

	private void initContent() {
	}
	
	private class SearchMessageListAsyncTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Holds a request failure from the worker thread until onPostExecute can show it as a
		 * toast on the UI thread.
		 */
		private SystemException appException;
		/**
		 * Set by onCancelled. onPostExecute checks it so that a cancelled search leaves the list,
		 * the adapter and the toast untouched.
		 */
		private boolean isCancel = false;
		private List<MessageInfo> tempList;
		
		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				// Runs on a worker thread and only stores the result. The views and the shared
				// list are changed later, on the UI thread.
				tempList = HttpClient.getmessagepagelist();
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}
	
		@Override
		protected void onCancelled(){
			isCancel = true;
			// Dismisses the dialog that onPreExecute showed. onPreExecute runs before the task can
			// be cancelled, so progress is already set here.
			progress.dismiss();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(!isCancel){
				
				// Set only when the request returned. On a SystemException the previous entries
				// stay and only the toast is shown.
				if (tempList != null) {
					messageInfoList.clear();
					messageInfoList.addAll(tempList);
				}
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				
				if(appException != null)
					appException.makeToast(MessagePage.this);				
			}
		}
	
		@Override
		protected void onPreExecute() {			
			
			progress = ProgressDialog.show(MessagePage.this,"",
					MessagePage.this.getText(R.string.msg_searching));
			
			// Back while the dialog is showing cancels it. The listener below then cancels the
			// task with interruption allowed, and onCancelled runs instead of onPostExecute.
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					searchMessageListAsyncTask.cancel(true);
				}				
			});
			
		}
	
		@Override
		protected void onProgressUpdate(Void... params) {
			super.onProgressUpdate(params);
		}
	}

	
}
