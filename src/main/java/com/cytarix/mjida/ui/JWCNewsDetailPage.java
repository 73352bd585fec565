/*
 * Shows one news item: heading, time and department from the Bundle passed under "info", and body
 * HTML fetched from the server. onCreate reads that Bundle before super.onCreate, then finds the
 * views and sets up the title bar. initView starts an XLoaderThread with a NewsDetailLoader. Its
 * execute sends the reply as message 1 to the Handler it is given, and its updateView reads the
 * reply from a Message's obj and fills the views.
 */
package com.cytarix.mjida.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.XBaseApplication;
import com.common.net.XLoader;
import com.common.net.XResponse;
import com.common.net.impl.XLoaderThread;
import com.cytarix.mjida.R;
import com.cytarix.mjida.entity.News;
import com.wy.ui.impl.BaseActivity;
import com.yixia.zi.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class JWCNewsDetailPage extends BaseActivity {

	TextView tv_title;
	TextView tv_depart;
	TextView tv_time;
	WebView tv_detail;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private Bundle infoBundle;

	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// infoBundle is read before super.onCreate, so it is already set if the base class's
		// onCreate leads into initView, whose loader reads its "link".
		initContent();
		super.onCreate(savedInstanceState);
		initTopTitleMenu();
	}

	private void initTopTitleMenu() {
		tv_title = (TextView) findViewById(R.id.NewsDetailTitle);
		tv_depart = (TextView) findViewById(R.id.NewsDetailDepart);
		tv_time = (TextView) findViewById(R.id.NewsDetailTime);
		tv_detail = (WebView) findViewById(R.id.NewsDetails);
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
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
		// Expected to hold "type", "title", "time" and "link" strings. With no such extra
		// infoBundle is null; the loader's getString then throws inside its try, response stays
		// null, and updateView shows the not-connected toast.
		infoBundle = getIntent().getBundleExtra("info");
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_newsdetialpage);
	}

	@Override
	public void initView() {
		new Thread(new XLoaderThread(this, new NewsDetailLoader(), "正在初始化信息....")).start();
	}

	private class NewsDetailLoader implements XLoader {

		@Override
		public void execute(Handler handler) {
			String path = "https://ms.university.example:18080/webservice/m/api/getJwcNewsDetail";
			XResponse<News> response = null;
			try {
				Map<String, Object> params = new HashMap<String, Object>();
				// The server is asked for the detail by the item's link, not by an id.
				params.put("link", infoBundle.getString("link"));
				response = XBaseApplication.getService().loadDataObject(
						JWCNewsDetailPage.this, path, params, News.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sent even when the request threw, carrying a null reply, so updateView still gets a
			// message and can report the failure.
			handler.sendMessage(handler.obtainMessage(1, response));
		}

		@Override
		public void updateView(Message msg) {
			@SuppressWarnings("unchecked")
			XResponse<News> response = (XResponse<News>) msg.obj;
			// A null response (no network, or the request threw) or an unsuccessful one is shown
			// as a toast.
			if (response != null && response.isSuccess()) {
				News news = response.getData();
				// The title bar shows the section name the list passed as "type", followed by a
				// fixed suffix.
				title.setText(infoBundle.getString("type") + "详情");
				tv_title.setText(infoBundle.getString("title"));
				tv_time.setText(infoBundle.getString("time"));
				tv_depart.setText("教务处");
				tv_detail.getSettings().setDefaultTextEncodingName("utf-8");
				Log.d("content",news.getContent());
				// Loaded with a base URL, so a '#' or '%' in the HTML is text, not part of a data URL;
				// the content is decoded as UTF-8.
				tv_detail.loadDataWithBaseURL(null, news.getContent(), "text/html", "utf-8", null);
			} else {
				Toast.makeText(JWCNewsDetailPage.this, response != null ? response.getMsg()
						: getString(R.string.app_network_not_connected), Toast.LENGTH_LONG).show();
			}
		}
	}

}
