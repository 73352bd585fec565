/*
 * Lists the phone book entries of one department and offers to call any of them. The department
 * arrives as a PhoneBookCategory in the starting intent. onCreate wires up the list and its
 * adapter, then starts an XLoaderThread on a new Thread with YellowPageLoader. The loader's
 * execute requests the department's entries by id and name and sends the response in a Handler
 * message. updateView puts the returned entries into yellowpageList and refreshes the adapter.
 * Tapping an entry asks for confirmation before an ACTION_CALL to its number.
 */
package com.cytarix.mjida.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.XBaseApplication;
import com.common.net.XLoader;
import com.common.net.XResponse;
import com.common.net.impl.XLoaderThread;
import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.YellowPageAdapter;
import com.cytarix.mjida.entity.PhoneBookCategory;
import com.cytarix.mjida.entity.YellowPage;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolYellowPage extends BaseActivity {
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private ListView dListView;
	private ProgressDialog progress;
	private ProgressDialog appExitProgressDialog;
	private YellowPageAdapter listItemAdapter;
	/**
	 * Backing list of listItemAdapter. updateView replaces its contents as a whole, and a
	 * confirmed call reads it by index.
	 */
	private List<YellowPage> yellowpageList = new ArrayList<YellowPage>();
	/**
	 * Department whose entries are loaded; set in onCreate before the loader starts.
	 */
	private PhoneBookCategory phoneBookCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry a "sonCategory" bundle holding a "son" PhoneBookCategory; without
		// the bundle, the next line throws a NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("sonCategory");
		phoneBookCategory = (PhoneBookCategory) bundle.getSerializable("son");
		initTopTitleMenu();
		initContent();
		// The list is set up here rather than in initView, which has no body.
		dListView = (ListView) findViewById(android.R.id.list);
		this.listItemAdapter = new YellowPageAdapter(this, this.yellowpageList);
		dListView.setAdapter(this.listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int index, long arg3) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SchoolYellowPage.this);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setTitle(R.string.msg_call_to_phone);
				builder.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The entry is looked up by the tapped index only when the user
								// confirms, so it comes from whatever yellowpageList holds at that
								// moment.
								YellowPage yellowpage = yellowpageList
										.get(index);
								// ACTION_CALL places the call without showing the dialer and needs
								// the CALL_PHONE permission; the dialog above is the only
								// confirmation.
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:" + yellowpage.getTel()));
								SchoolYellowPage.this.startActivity(intent);
								SchoolYellowPage.this.overridePendingTransition(
										R.anim.push_right_in, R.anim.push_left_out);
							}
						});
				builder.setNegativeButton(R.string.cancle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		});
		// The load runs on its own thread; the string is passed to XLoaderThread along with the
		// loader.
		new Thread(new XLoaderThread(this, new YellowPageLoader(), "正在加载数据.....")).start();
	}

	/**
	 * 初始化头部标题菜单
	 * 
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) this.findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) this.findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) this.findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("电话查询");
	}

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				SchoolYellowPage.this.finish();
				SchoolYellowPage.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			}
		}
	};

	private void initContent() {

	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			SchoolYellowPage.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void setContentView() {
		this.setContentView(R.layout.activity_schoolyellowpage);
	}

	@Override
	public void initView() {

	}

	private class YellowPageLoader implements XLoader {

		@Override
		public void execute(Handler handler) {
			XResponse<YellowPage> res = null;
			String path = "https://api.campus.example:18080/webservice/m/api/getPhoneBookDetailList";
			Map<String, Object> params = new HashMap<String, Object>();
			// The request names the department by both the id and the name from phoneBookCategory.
			params.put("deptId", phoneBookCategory.getId());
			params.put("deptName", phoneBookCategory.getName());

			try {
				res = XBaseApplication.getService().loadDataList(
						SchoolYellowPage.this, path, params, YellowPage.class);
			} catch (Exception e) {
				// Any exception is only printed and res stays null, so a message is still sent
				// below.
				e.printStackTrace();
			}
			// Message 1 carries the response, or null, in msg.obj.
			handler.sendMessage(handler.obtainMessage(1, res));

		}

		@Override
		public void updateView(Message msg) {

			// msg.obj holds what execute sent: an XResponse of YellowPage, or null.
			@SuppressWarnings("unchecked")
			XResponse<YellowPage> res = (XResponse<YellowPage>) msg.obj;
			if (res != null && res.isSuccess()) {
				List<YellowPage> pls = res.getDatas();
				// Clearing before adding means a repeated load replaces the rows instead of
				// doubling them.
				yellowpageList.clear();
				yellowpageList.addAll(pls);
				listItemAdapter.notifyDataSetChanged();

			} else if (res != null) {
				// A response that is not a success shows its message as a toast. A null response,
				// from a failed request, shows nothing.
				Toast.makeText(SchoolYellowPage.this, res.getMsg(), Toast.LENGTH_LONG)
						.show();
			}
		}

	}
}
