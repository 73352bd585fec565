/*
 * Lets the user write a new forum post or a reply. setContentView starts BbsIdAsynTask, which
 * looks up the user's forum ids, and initView reads the intent extras to set up the form in reply
 * or new-post mode. When the lookup returns, the ids fill the spinner, and its listener stores the
 * picked one in chosenBbsid. If no id comes back, a dialog offers registration, and if the lookup
 * fails the screen closes. The right title button checks the form and sends it through
 * ReplyAsynTask, and both tasks share the progress field for their wait dialog.
 */
package com.cytarix.mjida.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ReplyInfo;
import com.wy.ui.impl.BaseActivity;

public class NewBBSPostTopic extends BaseActivity {
	private ProgressDialog progress;
	/**
	 * The value "reply" selects reply mode in initView, and any other value means a new post.
	 */
	private String type;
	private String board;
	/**
	 * In reply mode this holds the file extra with "M." and ".A" removed, and for a new post it is
	 * "0". For example, "M.123.A" becomes "123".
	 */
	private String file;
	Spinner choosebbsid;
	ArrayAdapter<String> startAdapter;
	/**
	 * This is the raw answer from getUserBbsId, which may hold several ids joined by commas.
	 */
	private String bbsid;
	private String chosenBbsid;
	private EditText postTitle;
	private EditText postContent;
	private Button titleRightBtn, titleLeftBtn;
	private TextView title;

	/**
	 * The left button closes the screen with a slide animation, and the right button sends the
	 * form.
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				NewBBSPostTopic.this.finish();
				NewBBSPostTopic.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_right_out);
				break;
			case R.id.title_right_btn:
				postTopic();
				break;

			default:
				break;
			}
		}
	};

	@SuppressLint("ResourceAsColor")
	private void initTopTitleMenu() {

		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleRightBtn.setText("发表");
		titleRightBtn.setTextColor(getResources().getColor(R.color.white));
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * The title is checked before the content, so only the first empty field is reported. Only
	 * exactly "" is refused, so text made only of spaces passes. Each tap that passes the checks
	 * starts a new ReplyAsynTask.
	 */
	public void postTopic() {
		String postTitleText=postTitle.getText().toString();
		String postContentText=postContent.getText().toString();
		if(postTitleText.equals("")){
			Toast.makeText(this,"标题不能为空!",Toast.LENGTH_SHORT).show();
		}else if(postContentText.equals("")){
			Toast.makeText(this,"内容不能为空!",Toast.LENGTH_SHORT).show();
		}else{
			System.out.println(board+" "+chosenBbsid+" "+postTitleText+" "+file+" "+postContentText);
			ReplyAsynTask task=new ReplyAsynTask(board, chosenBbsid,
					postTitleText, file, postContentText);
			task.execute();
		}
	}

	@Override
	public void initView() {
		choosebbsid = (Spinner) findViewById(R.id.choosebbsid);
		postTitle=(EditText)findViewById(R.id.postTitle);
		postContent=(EditText) findViewById(R.id.postContent);
		initTopTitleMenu();
		// The intent must carry extras with a "type" string, because type.equals is called on it
		// directly.
		type = this.getIntent().getExtras().getString("type");
		board = this.getIntent().getExtras().getString("board");
		if (type.equals("reply")) {
			String floor = this.getIntent().getExtras().getString("floor");
			title.setText("回复" + floor);
			// The extra is cut down to the part between the "M." and ".A" markers, for example
			// "M.456.A" becomes "456".
			file = this.getIntent().getExtras().getString("file")
					.replace("M.", "").replace(".A", "");
			// A reply starts with the title passed in by the caller, and the user can still edit
			// it.
			postTitle.setText(this.getIntent().getExtras().getString("title"));
		} else {
			title.setText("发表帖子");
			file="0";
		}
	}

	@Override
	public void setContentView() {

		setContentView(R.layout.activity_posttopic);
		// The id lookup starts as soon as the layout is set, so the spinner can be filled while
		// the form is shown.
		BbsIdAsynTask bbsidTask = new BbsIdAsynTask();
		bbsidTask.execute();
	}

	private class BbsIdAsynTask extends AsyncTask<Void, Void, Void> {
		/**
		 * This is set by onCancelled so that onPostExecute leaves the screen as it is.
		 */
		private boolean isCancel = false;
		private SystemException appException;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A failure is kept for onPostExecute, which shows it and closes the form. Only an
				// answer with no id leads to the registration prompt.
				bbsid = HttpClient
						.getUserBbsId();
			} catch (Exception e) {
				// Any other exception is wrapped with SystemException.exc, so onPostExecute has a
				// single type to show.
				appException = e instanceof SystemException ? (SystemException) e : SystemException.exc(e);
			}
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();

		}

		@Override
		protected void onPostExecute(Void result) {
			if (!isCancel) {
				progress.dismiss();
				// A failed lookup is shown and closes this screen. No id means no forum account.
				// Both buttons close this screen, and the positive one opens registration first.
				if (appException != null) {
					appException.makeToast(NewBBSPostTopic.this);
					NewBBSPostTopic.this.finish();
				} else if (bbsid==null||bbsid.equals("")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							NewBBSPostTopic.this);
					builder.setTitle("您还没有bbs账号,要注册吗?");
					builder.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent regBbs = new Intent(
											NewBBSPostTopic.this,
											NewBBSRegister.class);
									startActivity(regBbs);
									NewBBSPostTopic.this.finish();
								}
							});
					builder.setNegativeButton(R.string.cancle,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									NewBBSPostTopic.this.finish();
								}
							});
					builder.show();
				}else{
					String[] bbsids;
					// Without a comma the whole answer becomes one entry. With one, split gives
					// each id, and trailing empty parts are dropped, so "a,b," gives ["a","b"].
					if(bbsid.contains(",")){
						bbsids = bbsid.split(",");
					}else{
						bbsids=new String[]{bbsid};
					}
					startAdapter = new ArrayAdapter<String>(
							NewBBSPostTopic.this,
							android.R.layout.simple_spinner_item, bbsids);
					startAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					choosebbsid.setAdapter(startAdapter);
					// The listener is attached only after the adapter is set, so every position it
					// reports indexes into startAdapter.
					choosebbsid
							.setOnItemSelectedListener(new ChooseId_End_Listener());
				}

			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(NewBBSPostTopic.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * When nothing is selected, chosenBbsid keeps its last value.
	 */
	private final class ChooseId_End_Listener implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// This is the only place chosenBbsid is set, so a post carries the id last picked in
			// the spinner.
			chosenBbsid = startAdapter.getItem(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}
	
	/**
	 * The values are copied in when the user taps, so edits made while the request runs do not
	 * change what is sent.
	 */
	private class ReplyAsynTask extends AsyncTask<Void, Void, ReplyInfo> {
		private String board;
		private String bbsid;
		private String title;
		private String file;
		private String text;

		public ReplyAsynTask(String board, String bbsid, String title,
				String file, String text) {
			this.board = board;
			this.bbsid = bbsid;
			this.title = title;
			this.file = file;
			this.text = text;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onCancelled() {
			progress.dismiss();

		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the form takes no second tap until the answer.
			progress = ProgressDialog.show(NewBBSPostTopic.this, "",
					getText(R.string.msg_please_wait));
		}

		@Override
		protected ReplyInfo doInBackground(Void... params) {
			// Runs off the UI thread. A null result is treated in onPostExecute as an unknown
			// error.
			return HttpClient.replyInfo(board,
					bbsid, title, file, text);
		}

		@Override
		protected void onPostExecute(ReplyInfo info) {
			progress.dismiss();
			// On a null answer the screen stays open with the text still entered, so the user can
			// tap publish again.
			if (info==null) {
				Toast.makeText(NewBBSPostTopic.this,"未知错误,请重试!",Toast.LENGTH_SHORT).show();
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						NewBBSPostTopic.this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				// The server's message is shown whatever its content, and confirming it closes the
				// screen.
				builder.setTitle(info.getMessage());
				builder.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								NewBBSPostTopic.this.finish();
							}
						});
				builder.show();
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}
}
