/*
 * Shows one mail message, loaded in the background by the folder name and message id from the
 * launching intent, then fills the header fields, an attachment list and the body (a WebView for
 * HTML, a TextView otherwise). Reply opens MailSend with a "Re:" subject and the sender as
 * recipient. Forward asks for recipients through AddToFragment, whose callback deal starts
 * ForwardMail. Tapping an attachment saves its stream through AttDownLoadTask and tries to open
 * the saved file. All three AsyncTasks share the one progress field: each onPreExecute stores a
 * new dialog, and each completion or cancel dismisses the dialog currently stored there.
 */
package com.cytarix.mjida.mail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.R;
import com.cytarix.mjida.mail.utils.Email;
import com.cytarix.mjida.mail.utils.MailTool;
import com.cytarix.mjida.mail.utils.MailUtil;
import com.wy.ui.impl.BaseActivity;
import com.yixia.zi.utils.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.mail.MessagingException;

public class MailDetail extends BaseActivity implements View.OnClickListener, AddToFragment.AddTosListener {
	private GetMailDetail task;

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private TextView tvSub;
	private TextView tvFasong;
	private TextView tvShou;
	private TextView tvDate;
	private TextView tvBtn;
	private TextView tvFwd;
	private TextView tvContent;
	/**
	 * Read from the "msgId" extra, which is 0 when the extra is absent.
	 */
	private Integer msgId;
	private String folder;
	private WebView webview;
	/**
	 * Null until GetMailDetail returns a message; initMailInfo and the attachment click handler
	 * dereference it, so they run only after a non-null result.
	 */
	private Email email;
	private ProgressDialog progress;
	private ListView lv_mailattachment;
	private String from;
	private String sub;

	@Override
	public void initView() {

		tvSub = (TextView) findViewById(R.id.tv_sub);
		tvFasong = (TextView) findViewById(R.id.tv_fasong);
		tvShou = (TextView) findViewById(R.id.tv_shou);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvBtn = (TextView) findViewById(R.id.tv_btn_reply);
		tvFwd = (TextView) findViewById(R.id.tv_btn_fd);
		lv_mailattachment = (ListView) findViewById(R.id.listviewatt);
		tvContent = (TextView) findViewById(R.id.tv_content);
		webview = (WebView) findViewById(R.id.webview);
		tvBtn.setOnClickListener(this);
		tvFwd.setOnClickListener(this);

	}

	private void initMailInfo() {
		// Cached so the reply handler can build its subject and recipient without touching email
		// again.
		from = email.getFrom();
		sub = email.getSubject();
		tvSub.setText(getString(R.string.mail_sub_def, email.getSubject()));
		tvFasong.setText(getString(R.string.mail_fasong, email.getFrom()));
		tvShou.setText(getString(R.string.mail_shou, email.getTo()));
		tvDate.setText(getString(R.string.mail_date, email.getSentdata()));
		// getAttachments supplies the names and getAttachmentsStream the data; both lists must
		// keep the same length and order, because one list position indexes both.
		if (email.getAttachments().size() > 0) {
			lv_mailattachment.setVisibility(View.VISIBLE);
			lv_mailattachment.setAdapter(new ArrayAdapter(this,
					android.R.layout.simple_list_item_1, email.getAttachments()));
			lv_mailattachment
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							AttDownLoadTask task = new AttDownLoadTask();
							InputStream is = email.getAttachmentsStream().get(
									position);
							// The raw attachment name is reduced to its last path segment before
							// it is used as the save name.
							String name = attachmentFileName(email
									.getAttachments().get(position));
							task.execute(is, name);
						}
					});
		}
		if (email.isHtml()) {// 判断邮件是否是html 展示 方式
			webview.setVisibility(View.VISIBLE);
			tvContent.setVisibility(View.GONE);
			Log.d("content", email.getContent());
			// Base URL is null and the HTML is loaded from the string as UTF-8 text/html.
			webview.loadDataWithBaseURL(null, email.getContent(), "text/html",
					"utf-8", null);
		} else {
			webview.setVisibility(View.GONE);
			tvContent.setVisibility(View.VISIBLE);
			Log.d("content", email.getContent());
			tvContent.setText(email.getContent());
		}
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
				MailDetail.this.finish();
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
		// Loading starts here. setContentView calls this only after reading msgId and folder, so
		// the background task sees both values.
		task = new GetMailDetail();
		task.execute();
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_maildetail);
		msgId = getIntent().getIntExtra("msgId", 0);
		folder = getIntent().getStringExtra("folder");
		this.initTopTitleMenu();

	}

	public void init() {

	}

	/**
	 * Returns the part after the last '/' or '\', so it works for either separator. For example,
	 * "a/b\c.pdf" gives cut 3 and returns "c.pdf". A name with no separator gives cut -1 and is
	 * returned whole, "dir/" returns "", and null returns null.
	 */
	private static String attachmentFileName(String name) {
		if (name == null) {
			return null;
		}
		int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String base = name.substring(cut + 1);
		// A bare "." or ".." would name a directory rather than a file, so its dots become
		// underscores: "." becomes "_" and "dir/.." becomes "__".
		if (".".equals(base) || "..".equals(base)) {
			base = base.replace('.', '_');
		}
		return base;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_btn_reply:
			// This local variable shadows the field. "Re:" is added on every reply, so replying to
			// "Re:x" gives "Re:Re:x".
			String sub = "Re:" + this.sub;
			String to = from;
			intent = new Intent(this, MailSend.class);
			intent.putExtra("sub", sub);
			intent.putExtra("to", to);
			startActivity(intent);
			break;
		case R.id.tv_btn_fd:
			AddToFragment f = new AddToFragment();
			f.show(getSupportFragmentManager(), "");
			break;
		}
	}

	@Override
	public void deal(String[] tos) {
		this.tos = tos;
		new ForwardMail().execute();
	}

	String[] tos = null;

	class GetMailDetail extends AsyncTask<Void, Void, Email> {

		private boolean isCancel = false;

		@Override
		protected Email doInBackground(Void... params) {
			Email email = null;
			// Any exception is swallowed and produces null, which makes onPostExecute just close
			// the dialog with no message.
			try {
				email = MailTool.getInstance().readMailDetail(
						MailDetail.this, folder, msgId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return email;
		}

		@Override
		protected void onPostExecute(Email result) {
			// Dismissed first, so the dialog closes whether or not the result is used.
			progress.dismiss();
			if (isCancel) {
				return;
			}
			if (result != null) {
				email = result;
				initMailInfo();
			}
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(MailDetail.this, "",
					getText(R.string.msg_searching));
			// Making the dialog cancelable lets the back key cancel the task, with cancel(true)
			// allowed to interrupt the background thread.
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					GetMailDetail.this.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

	class ForwardMail extends AsyncTask<Void, Void, Boolean> {
		private boolean isCancel = false;

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// The result of forwardEmail is passed through unchanged. Either caught exception
				// turns it into null, which onPostExecute treats like false, so no toast appears.
				return MailTool.getInstance().forwardEmail(tos,
						folder, msgId);
			} catch (MessagingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			progress.dismiss();
			if (!isCancel) {
				// The null check must come first, because comparing a null Boolean with true would
				// unbox it and throw.
				if (result != null && result == true) {
					Toast.makeText(MailDetail.this, "已转发", Toast.LENGTH_SHORT)
							.show();
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Overwrites the shared field, so later dismiss calls act on this task's dialog.
			progress = null;
			progress = ProgressDialog.show(MailDetail.this, "",
					getText(R.string.msg_please_wait));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					ForwardMail.this.cancel(true);
				}
			});
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	private class AttDownLoadTask extends AsyncTask<Object, Void, String> {

		private boolean isCancel = false;

		@Override
		protected String doInBackground(Object... params) {
			String path = null;
			try {
				// params arrive as (InputStream, name) in the order passed to execute. An
				// IOException leaves path null, which leads to the failure toast.
				path = MailTool.getInstance().saveAtt(params);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return path;
		}

		@Override
		protected void onPostExecute(String result) {
			progress.dismiss();
			if (!isCancel) {
				if (!TextUtils.isEmpty(result)) {
					Toast.makeText(MailDetail.this, "下载成功",
							Toast.LENGTH_SHORT).show();
					// openFile can return null. In that case the success toast still shows, but
					// nothing is launched.
					Intent intent = MailUtil.openFile(result);
					if (intent != null) {
						startActivity(intent);
					}
				} else {
					Toast.makeText(MailDetail.this, "下载失败！",
							Toast.LENGTH_SHORT).show();
				}
			}

		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPreExecute() {
			progress = null;
			progress = ProgressDialog.show(MailDetail.this, "",
					getText(R.string.load_ing));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					AttDownLoadTask.this.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

}
