/*
 * Lists the mail account's folders. initView starts MailFolderAsyncTask with the server URL, user
 * and password from CommAppConstants. The task calls MailTool.readMailFolderList on a background
 * thread, and onPostExecute copies the resulting maps into the list the MailFoldersAdapter already
 * holds. Tapping a row opens MailRec with that row's "folder" value. A cancelable progress dialog
 * covers the load, and cancelling the dialog cancels the task.
 */
package com.cytarix.mjida.mail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.mail.adapter.MailFoldersAdapter;
import com.cytarix.mjida.mail.utils.MailTool;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

public class MailFolders extends BaseActivity implements AdapterView.OnItemClickListener {

	private Button titleLeftBtn;
	private Button titleRightBtn;

	private TextView title;
	private ListView listview;
	/**
	 * The same instance is given to the adapter. Its contents are replaced in place with clear and
	 * addAll, so assigning a new list here would detach it from the adapter.
	 */
	private List<Map<String, Object>> list;
	private MailFoldersAdapter adapter;
	private MailFolderAsyncTask task;
	private ProgressDialog progress;

	@Override
	public void initView() {
		listview = (ListView) findViewById(android.R.id.list);
		list = new ArrayList<Map<String, Object>>();
		adapter = new MailFoldersAdapter(this, list);
		listview.setAdapter(adapter);
		task = new MailFolderAsyncTask();
		String[] params = new String[] { CommAppConstants.MAIL_URL,
				CommAppConstants.USER_MAIL, CommAppConstants.USER_MAILPWD };
		// Arguments are passed in the order URL, user, password as the varargs of
		// readMailFolderList.
		task.execute(params);
		listview.setOnItemClickListener(this);
		initTopTitleMenu();
	}

	/**
	 * @Title: onTopTitleMenuClick
	 * @Description: 顶部菜单单击事件委派
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				MailFolders.this.finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * @Title: initTopTitleMenu
	 * @Description: 设置顶部菜单
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);

		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);

		title = (TextView) findViewById(R.id.title);

		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.mail_count_info_default);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_mailrec);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MailRec.class);
		// Each map must hold a String under "folder". Any other type throws ClassCastException,
		// and a missing key puts a null extra.
		intent.putExtra("folder", (String) list.get(position).get("folder"));
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	class MailFolderAsyncTask extends
			AsyncTask<String, Void, List<Map<String, Object>>> {
		private boolean isCancel = false;

		@Override
		protected List<Map<String, Object>> doInBackground(String... params) {
			List<Map<String, Object>> list = null;
			try {
				// Only MessagingException is caught. In that case list stays null, and
				// onPostExecute leaves the current rows unchanged.
				list = MailTool.getInstance().readMailFolderList(params);
			} catch (MessagingException e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			progress.dismiss();
			if (isCancel) {
				return;
			}
			// On null the old contents stay, which is an empty list on the first load.
			if (result != null) {
				list.clear();
				list.addAll(result);
				adapter.notifyDataSetChanged();
			}

		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(MailFolders.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancels through the activity's task field, which holds this same task
					// because initView creates just one.
					task.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}
}
