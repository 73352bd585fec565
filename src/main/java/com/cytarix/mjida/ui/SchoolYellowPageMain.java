/*
 * Lists the top-level yellow-page entries and opens SchoolYellowPageCategory for the one tapped.
 * initView first attaches YellowPageMainAdapter to yellowPageMainList, then starts an
 * XLoaderThread running PhoneBookLoader. updateView refills that same list in place and notifies
 * the adapter. Each tap passes the entry's department name as the "name" extra, which the category
 * screen sends as its deptName request parameter.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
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
import com.cytarix.mjida.adapter.YellowPageMainAdapter;
import com.cytarix.mjida.entity.YellowPageMain;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄页主页面
 *
 */
public class SchoolYellowPageMain extends BaseActivity {
	/**
	 * Shared by the adapter and the item click handler. updateView only changes it with clear and
	 * addAll, so the adapter keeps seeing the same list object.
	 */
	private List<YellowPageMain> yellowPageMainList = new ArrayList<YellowPageMain>();
	private ListView dListView;
	private YellowPageMainAdapter listItemAdapter;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
		initContent();
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText(R.string.menu_xyhy);
	}

	private void initContent() {
		

	}

	/**
	 * Only the left title button has a case; it closes the screen with the slide-back animation.
	 */
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same animation as the left title button, and returning
		// true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		// Other keys, such as volume, are left to the system.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_schoolyellowpagetop);
	
	}

	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		listItemAdapter = new YellowPageMainAdapter(SchoolYellowPageMain.this,
				yellowPageMainList);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View convertView,
					int position, long id) {
				// position indexes yellowPageMainList directly, which matches the rows because the
				// adapter is built over that list.
				YellowPageMain yPageMain = yellowPageMainList.get(position);
				Intent intent = new Intent(SchoolYellowPageMain.this,
						SchoolYellowPageCategory.class);
				intent.putExtra("name", yPageMain.getDepname());
				startActivity(intent);
				// Forward slide animation, the reverse of the pair used when closing.
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
			}
		});
		new Thread(new XLoaderThread(SchoolYellowPageMain.this,
				new PhoneBookLoader(), "正在初始化数据.....")).start();

	}
	private class PhoneBookLoader implements XLoader {
		@Override
		public void execute(Handler handler) {
			String path = "https://ms.campus.example:18080/webservice/m/api/getPhoneBookTopList";
			// Left null if loadDataList throws; the null is still posted, and updateView then
			// changes nothing.
			XResponse<YellowPageMain> response = null;
			try {
				response = XBaseApplication.getService().loadDataList(
						SchoolYellowPageMain.this, path, YellowPageMain.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendMessage(handler.obtainMessage(1, response));
		}

		@Override
		public void updateView(Message msg) {
			@SuppressWarnings("unchecked")
			XResponse<YellowPageMain> response = (XResponse<YellowPageMain>) msg.obj;
			if (response != null && response.isSuccess()) {
				// 成功加载数据
				yellowPageMainList.clear();
				yellowPageMainList.addAll(response.getDatas());
				listItemAdapter.notifyDataSetChanged();
			} else if (response != null) {
				Toast.makeText(SchoolYellowPageMain.this, response.getMsg(),
						Toast.LENGTH_LONG).show();
			}
		}
	}


}
