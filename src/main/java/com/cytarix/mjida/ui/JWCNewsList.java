/*
 * Pages through the news items of one section and opens a detail screen for the tapped item. The
 * section number arrives as the "type" extra and picks the title. initView binds newsList to a
 * JWCNewsListAdapter and starts the first JWCNewsLoader. Each loader sends type and nextPageUrl to
 * the server; on success it appends the page to newsList and stores the returned next link,
 * clearing hasNext when that link is empty. Tapping the last row starts another loader while
 * hasNext holds, and any other row packs the item's fields into a Bundle for JWCNewsDetailPage.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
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
import com.cytarix.mjida.adapter.JWCNewsListAdapter;
import com.cytarix.mjida.common.util.Strings;
import com.cytarix.mjida.entity.JWCNews;
import com.cytarix.mjida.entity.News;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JWCNewsList extends BaseActivity {
	private ListView dListView;
	private JWCNewsListAdapter listItemAdapter;
	private ProgressDialog progress;
	/**
	 * Only grows: each loaded page is appended, and the adapter shows this same list.
	 */
	private List<News> newsList = new ArrayList<News>();
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private int page;
	private int type;
	/**
	 * Link sent with the next request; replaced by the server's link after each non-empty page.
	 */
	private String nextPageUrl = "";
	/**
	 * Set false once the server returns no next link; after that, tapping the last row only shows
	 * a toast.
	 */
	boolean hasNext = true;

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent searchIntent;
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			case R.id.title_right_btn:
				searchIntent = new Intent(JWCNewsList.this, JWCNewsSearch.class);
				startActivity(searchIntent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_left_out);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so type is set before initTopTitleMenu and any loader use it.
		// Values 1, 2 and 3 name the three sections; any other value, including the default 0,
		// leaves the title text as the layout has it.
		type = getIntent().getIntExtra("type", 0);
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
		titleRightBtn.setBackgroundResource(R.drawable.search_buuton_bg);
		page = 0;
		switch (type) {
		case 1:
			title.setText("教学信息");
			break;
		case 2:
			title.setText("通知公告");
			break;
		case 3:
			title.setText("考试安排");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_right_out);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void initContent() {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_newspage);
	}

	@Override
	public void initView() {
		dListView = (ListView) findViewById(android.R.id.list);
		listItemAdapter = new JWCNewsListAdapter(this, newsList);
		dListView.setAdapter(listItemAdapter);
		dListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getCount() - 1 is the adapter's last row; for example, with 10 rows, position 9
				// loads more and positions 0 to 8 open details.
				if (position != listItemAdapter.getCount() - 1) {
					News news = newsList.get(position);
					Intent intent = new Intent(JWCNewsList.this,
							JWCNewsDetailPage.class);
					Bundle bundle = new Bundle();
					// The current title text goes along as "type", which the detail screen puts in
					// its own title.
					bundle.putString("type", title.getText().toString());
					bundle.putString("title", news.getTitle());
					bundle.putString("depart", news.getDepart());
					bundle.putString("time", news.getPublishdate());
					bundle.putString("link", news.getLink());
					intent.putExtra("info", bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_left_out);
				} else {
					// the last row loads the next page
					if (hasNext) {
						new Thread(new XLoaderThread(JWCNewsList.this,
								new JWCNewsLoader(), "正在初始化信息....")).start();
					} else {
						Toast.makeText(JWCNewsList.this, "已经是最后一页",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		listItemAdapter.notifyDataSetChanged();

		// The first page is requested as soon as the list is set up.
		new Thread(new XLoaderThread(JWCNewsList.this, new JWCNewsLoader(),
				"正在初始化信息....")).start();

	}

	private class JWCNewsLoader implements XLoader {

		@Override
		public void execute(Handler handler) {
			XResponse<JWCNews> response = null;
			try {
				String path = "https://ms.university.example:18080/webservice/m/api/getJwcNewsList";
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("type", type);
				params.put("nextPageUrl", nextPageUrl);
				response = XBaseApplication.getService().loadDataObject(
						JWCNewsList.this, path, params, JWCNews.class);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sent with a null reply when the request threw, so updateView still gets a message.
			handler.sendMessage(handler.obtainMessage(1,
					response));
		}

		@Override
		public void updateView(Message msg) {
			@SuppressWarnings("unchecked")
			XResponse<JWCNews> response = (XResponse<JWCNews>) msg.obj;
			if (response != null && response.isSuccess()) {
				JWCNews jwcNews = response.getData();
				// A missing or empty page leaves nextPageUrl and hasNext unchanged, so the next
				// tap repeats the same request.
				if (jwcNews != null && jwcNews.getVos() != null
						&& jwcNews.getVos().size() > 0) {
					newsList.addAll(jwcNews.getVos());
					listItemAdapter.notifyDataSetChanged();
					nextPageUrl = jwcNews.getNextPageUrl();
					if (Strings.isEmpty(jwcNews.getNextPageUrl())) {
						hasNext = false;
					}
				}
			} else if (response != null) {
				// Reached only for a non-null reply that failed; a null reply shows nothing.
				Toast.makeText(JWCNewsList.this, response.getMsg(),
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
