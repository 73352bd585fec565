/*
 * Lists the current user's students filtered to one status and degree, and opens MyStuDetail for a
 * tapped student. onCreate starts a task that shows a cancelable progress dialog and, on a worker
 * thread, fetches every student for the user's mail and card. It keeps only those whose bybz and
 * bsflag equal the intent extras set by MyStuMain. Then, on the UI thread, it copies the kept rows
 * into stuList and refreshes the adapter. The activity, the task and the dialog's cancel listener
 * share the dialog field, stuList and the task field.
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

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.MyStuAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.MyStu;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyStuList extends BaseActivity {

	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	
	private ProgressDialog progress;	
	private SearchStudentAsyncTask searchStudentAsyncTask;
	private MyStuAdapter listItemAdapter;
	private List<MyStu> stuList = new ArrayList<MyStu>();	
	private ListView dListView;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();		
		// Stored so the dialog's cancel listener can cancel this same instance.
		searchStudentAsyncTask = new SearchStudentAsyncTask();
		searchStudentAsyncTask.execute();		
		
	}

	private void initTopTitleMenu(){
		titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		
		
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_xsxx);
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
		setContentView(R.layout.activity_scorewatch);
	}

	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		// The adapter keeps this list object, which is why the task copies results into it instead
		// of replacing the field.
		listItemAdapter = new MyStuAdapter(this, stuList);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyStu stu = stuList.get(position);
				Intent intent = new Intent(MyStuList.this, MyStuDetail.class);
				// Copies each field into a Bundle under the keys MyStuDetail reads. The "name"
				// value serves there both as the name field and as the title.
				Bundle bundle = new Bundle();
				bundle.putString("stuno", stu.getStuno());
				bundle.putString("name", stu.getXm());
				bundle.putString("mail", stu.getMail());
				bundle.putString("grade", stu.getGrade());
				bundle.putString("yxsmc", stu.getYxsmc());
				bundle.putString("zymc", stu.getZymc());
				bundle.putString("zp", stu.getZp());
				bundle.putString("bsflag", stu.getBsflag());
				bundle.putString("bybz", stu.getBybz());
				intent.putExtra("info", bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

			}

		});
	}

	private void initContent() {
		
	}	
	
	private class SearchStudentAsyncTask extends AsyncTask<Void, Void, Void> {

		private SystemException appException;
		private boolean isCancel = false;
		/**
		 * Stays null unless the request returns. onPostExecute uses that to tell success from
		 * failure.
		 */
		private List<MyStu> addlist;
		
		@Override
		protected Void doInBackground(Void... params) {
			
			List<MyStu> tempList;
			try {
				tempList = HttpClient.getmystu(CommAppConstants.USER_MAIL, CommAppConstants.USER_USERINFO.getCard());
				// Created only after getmystu returns, so a SystemException leaves it null.
				addlist= new ArrayList<MyStu>();
				
				// These extras come from MyStuMain. For example, bybz "在籍" and bsflag "硕士" keep
				// only the students whose two values are exactly those strings.
				String bybz = MyStuList.this.getIntent().getStringExtra("bybz");
				String bsflag = MyStuList.this.getIntent().getStringExtra("bsflag");
				
				for(MyStu myStu : tempList){
					// Both fields must match with exact string equality, so a student who matches
					// only one of them is left out.
					if(myStu.getBybz().equals(bybz)&&myStu.getBsflag().equals(bsflag)){
						addlist.add(myStu);
					}
				}
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}
	
		@Override
		protected void onCancelled(){
			isCancel = true;
			// Dismisses the dialog that onPreExecute showed before the task started.
			progress.dismiss();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(!isCancel){
				
				// Replaced here, on the UI thread, only after the request and the filtering
				// succeed, so a SystemException leaves the previous rows in place.
				if (addlist != null) {
					stuList.clear();
					stuList.addAll(addlist);
				}
				listItemAdapter.notifyDataSetChanged();
				progress.dismiss();
				
				if(appException != null)
					appException.makeToast(MyStuList.this);				
			}
		}
	
		@Override
		protected void onPreExecute() {
			
			progress = ProgressDialog.show(MyStuList.this,"",
					MyStuList.this.getText(R.string.msg_searching));
			
			// Back while the dialog is showing cancels it. The listener then cancels the task with
			// interruption allowed, and onCancelled runs instead of onPostExecute.
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					searchStudentAsyncTask.cancel(true);
				}				
			});
			
		}
	
		@Override
		protected void onProgressUpdate(Void... params) {
			super.onProgressUpdate(params);
		}
	}

	
	
}
