/*
 * Shows a two-page salary screen: a ViewPager holding WageDetail and UnifiedPay, two tab headers
 * that switch pages, and underline views that mark the current page in yellow. initView wires the
 * title bar, the pager listener and the fragment adapter, then selects page 0 and paints the
 * underline. currentPosition is the shared state: the page-change listener updates it and
 * changeColor reads it. The title bar's left button closes the screen with a slide animation.
 */
package com.cytarix.mjida.salary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.salary.adapter.SalaryPagerAdapter;
import com.cytarix.mjida.salary.fragment.UnifiedPay;
import com.cytarix.mjida.salary.fragment.WageDetail;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class JiDaSalary extends BaseActivity implements View.OnClickListener {

	/**
	 * Index of the page shown, which changeColor uses to choose the yellow underline.
	 */
	private int currentPosition = 0;

	private Button titleLeftBtn;
	private Button titleRightBtn;
	private ViewPager viewpager;
	private FrameLayout layout1,layout2;
	private TextView title;
	private SalaryPagerAdapter adapter;
	private View view1,view2;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_salary);
	}
	
	@Override
	public void initView() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		layout1 = (FrameLayout) findViewById(R.id.layout1);
		layout2 = (FrameLayout) findViewById(R.id.layout2);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		initTopTitleMenu();
		initViewPager();
		initFragment();
		
		// 初始化为第一个页面
		viewpager.setCurrentItem(currentPosition);
		// Called directly so the underline matches page 0 without waiting on a page-change
		// callback.
		changeColor();
	}

	private void initViewPager() {
		
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// currentPosition is the single source for the tab underline. Pager swipes and tab
				// taps both end up here.
				currentPosition = position;
				changeColor();
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}
	
	private void initFragment(){
		Fragment fragment1 = new WageDetail();
		Fragment fragment2 = new UnifiedPay();
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(fragment1);
		list.add(fragment2);
		FragmentManager fm = getSupportFragmentManager();
		// Page order follows list order, so WageDetail is page 0 and UnifiedPay is page 1,
		// matching the layout1 and layout2 taps.
		adapter = new SalaryPagerAdapter(fm, list);
		viewpager.setAdapter(adapter);
	}

	/**
	 * 设置顶部按钮效果
	 */
	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		title.setText("财务查询");
	}
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the left button has a case, so taps on the right button do nothing.
			switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_right_out);
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.layout1:
			viewpager.setCurrentItem(0);
			break;
		case R.id.layout2:
			viewpager.setCurrentItem(1);
			break;
		}
	}
	
	private void changeColor(){
		switch (currentPosition) {
		case 0:
			view1.setBackgroundResource(R.color.yellow);
			view2.setBackgroundResource(R.color.transparent);
			break;
		case 1:
			view1.setBackgroundResource(R.color.transparent);
			view2.setBackgroundResource(R.color.yellow);
			break;
		// Position 2 clears both underlines, and positions outside 0 to 2 leave them as they are.
		case 2:
			view1.setBackgroundResource(R.color.transparent);
			view2.setBackgroundResource(R.color.transparent);
			break;
		}
	}
	
}
