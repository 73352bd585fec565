/*
 * Takes a search keyword and opens JWCNewsSearchList with it. The title bar is set up from
 * setContentView, right after the layout is set, and its back button closes the screen.
 */
package com.cytarix.mjida.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.R;
import com.wy.ui.impl.BaseActivity;

public class JWCNewsSearch extends BaseActivity {
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private TextView title;
	private TextView jwc_search_key;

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
	public void initView() {
		jwc_search_key = (TextView) findViewById(R.id.jwc_search_key);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_jwcsearch);
		// Runs here, after the layout is set, so findViewById can find the title bar views.
		initTopTitleMenu();
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("站内搜索");
	}

	/**
	 * Its single View parameter matches the form a layout's onClick attribute calls. The text is
	 * compared to "" as is, so a key of only spaces is still sent, under the "key" extra.
	 */
	public void openSearchResult(View view) {
		if (!jwc_search_key.getText().toString().equals("")) {
			Intent listIntent = new Intent(this, JWCNewsSearchList.class);
			listIntent.putExtra("key", jwc_search_key.getText().toString());
			startActivity(listIntent);
		} else {
			Toast.makeText(this, "搜索关键字不能为空!", Toast.LENGTH_SHORT).show();
		}
	}

}
