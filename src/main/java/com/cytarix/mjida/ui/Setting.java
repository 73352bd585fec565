/*
 * Settings screen with a title bar, a row that opens a background chooser, an about entry and the
 * installed version name. One click listener serves all three tappable views and tells them apart
 * by view id. The chooser saves the picked drawable's resource id under main_bg in the private
 * appData preferences. initView opens those preferences before any row can be tapped. Leaving by
 * the title's left button or by the back key finishes with the same slide animation.
 */
package com.cytarix.mjida.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.SetBackgroundAdapter;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置：更换主界面背景、关于我们、当前版本
 */
public class Setting extends BaseActivity {
	/**
	 * Order matters: the n-th grid entry is labelled with suffix n and saves BACKGROUNDS[n-1], so
	 * the third entry stores main4.
	 */
	private static final int[] BACKGROUNDS = { R.drawable.main2, R.drawable.main3, R.drawable.main4,
			R.drawable.main5, R.drawable.main6 };

	private TextView title;
	private Button titleLeftBtn;
	private Button titleRightBtn;
	private SharedPreferences preferences;

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case R.id.lab_driverInfo:
				chooseBackground();
				break;
			case R.id.btn_aboutus:
				startActivity(new Intent(Setting.this, About.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.setting);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void initView() {
		preferences = getSharedPreferences("appData", MODE_PRIVATE);
		findViewById(R.id.lab_driverInfo).setOnClickListener(onClick);
		findViewById(R.id.btn_aboutus).setOnClickListener(onClick);
		// A NameNotFoundException is only printed, and appVersion keeps the text its layout gave
		// it.
		try {
			((TextView) findViewById(R.id.appVersion)).setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** 背景选择：所选图片的资源号存入 appData 的 main_bg，主界面 onResume 时读取 */
	private void chooseBackground() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < BACKGROUNDS.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("img", BACKGROUNDS[i]);
			map.put("text", getString(R.string.setting_background) + (i + 1));
			list.add(map);
		}
		View view = getLayoutInflater().inflate(R.layout.activity_setbackground, null);
		GridView gridView = (GridView) view.findViewById(R.id.gridView_background);
		// The adapter is given the stored id, or main5 when main_bg is unset, together with the
		// labelled list.
		gridView.setAdapter(new SetBackgroundAdapter(this, list,
				preferences.getInt("main_bg", R.drawable.main5), null));
		// Kept final so that the item listener below can dismiss the dialog it belongs to.
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.setting_background)
				.setView(view).show();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes BACKGROUNDS directly because the list was built in the same
				// order; commit writes the value before the dialog closes.
				preferences.edit().putInt("main_bg", BACKGROUNDS[position]).commit();
				dialog.dismiss();
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
		// Back is consumed: after finishing with the left-button animation it returns true without
		// reaching super, while any other key goes to super.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
