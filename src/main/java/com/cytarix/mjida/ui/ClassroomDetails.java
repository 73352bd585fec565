/*
 * Shows which classrooms in one building are free on one day of the coming week, split into
 * morning, afternoon and night periods. dayCount picks the day, and the arrow views step it. Each
 * step calls requestData, which updates the date label, empties the shown rows, and starts a
 * ClassroomAsyncTask with the building number from the launching intent and the weekday from
 * getToday. When the task finishes, dealData switches the view to the morning periods. The period
 * buttons make no request: they only rebuild the adapter over the loaded dataList with a different
 * start offset.
 */
package com.cytarix.mjida.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.R;
import com.cytarix.mjida.adapter.ClassroomDetailAdapter;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.ClassroomDetailItem;
import com.wy.ui.impl.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ClassroomDetails extends BaseActivity {
	private ListView dListView;
	private TextView tv_data, tv_time1, tv_time2, tv_time3, tv_time4,
			tv_to_right, tv_to_left;
	private Button btn_morning, btn_afternoon, btn_night, titleLeftBtn, titleRightBtn;
	private TextView title;
	private ProgressDialog progress;
	private ClassroomAsyncTask classroomAsyncTask;
	/**
	 * Replaced by each finished request, from the background thread. It stays null until the first
	 * fetch returns a list.
	 */
	private ArrayList<ClassroomDetailItem> dataList;
	/**
	 * Created only in setData, so it stays null until some data has been shown.
	 */
	private ClassroomDetailAdapter adapter;
	/**
	 * 1 means today and 7 means six days ahead. The arrow handlers keep it within 1 to 7.
	 */
	private int dayCount = 1;
	private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title_left_btn:
				finish();
				overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
				break;
			default:
				break;
			}
		}
	};

	private View.OnClickListener onButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.classroom_details_to_left_tv:
				// At 1 the left arrow does nothing, so today is the earliest day that can be
				// shown.
				if (dayCount > 1) {
					dayCount--;

					requestData(dayCount);
				}
				 break;
			case R.id.classroom_details_to_right_tv:
				if (dayCount < 7) {
					dayCount++;
					requestData(dayCount);
				}
				break;
			case R.id.classroom_morning_btn:
				// Morning labels periods 1 to 4 and passes offset 0. Afternoon uses 5 to 8 with
				// offset 4. Night uses 9 to 11 with offset 8 and a blank fourth label, because
				// there are only three night periods.
				tv_time1.setText("1");
				tv_time2.setText("2");
				tv_time3.setText("3");
				tv_time4.setText("4");
				// All three buttons are reset to their unselected images first, so only the tapped
				// one ends up selected.
				initSwitchBtn();
				btn_morning.setBackgroundResource(R.drawable.classroom_morning_selected);
				setData(0);
				break;
			case R.id.classroom_after_btn:
				tv_time1.setText("5");
				tv_time2.setText("6");
				tv_time3.setText("7");
				tv_time4.setText("8");
				initSwitchBtn();
				btn_afternoon.setBackgroundResource(R.drawable.classroom_after_selected);
				setData(4);
				break;
			case R.id.classroom_night_btn:
				tv_time1.setText("9");
				tv_time2.setText("10");
				tv_time3.setText("11");
				tv_time4.setText("");
				initSwitchBtn();
				btn_night.setBackgroundResource(R.drawable.classroom_night_selected);
				setData(8);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void initView() {
		initTopTitleMenu();

		dListView = (ListView) findViewById(android.R.id.list);
		// A transparent selector hides the highlight when a row is pressed.
		dListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tv_data = (TextView) findViewById(R.id.classroom_details_data_tv);
		tv_time1 = (TextView) findViewById(R.id.classroom_time_1);
		tv_time2 = (TextView) findViewById(R.id.classroom_time_2);
		tv_time3 = (TextView) findViewById(R.id.classroom_time_3);
		tv_time4 = (TextView) findViewById(R.id.classroom_time_4);
		btn_morning = (Button) findViewById(R.id.classroom_morning_btn);
		btn_afternoon = (Button) findViewById(R.id.classroom_after_btn);
		btn_night = (Button) findViewById(R.id.classroom_night_btn);
		tv_to_left = (TextView) findViewById(R.id.classroom_details_to_left_tv);
		tv_to_right = (TextView) findViewById(R.id.classroom_details_to_right_tv);
		btn_afternoon.setOnClickListener(onButtonClick);
		btn_morning.setOnClickListener(onButtonClick);
		btn_night.setOnClickListener(onButtonClick);
		tv_to_left.setOnClickListener(onButtonClick);
		tv_to_right.setOnClickListener(onButtonClick);
		// The first load is for today, because dayCount starts at 1.
		requestData(dayCount);
	}

	/**
	 * Shifts today by dayCount - 1 days before reading the weekday. For example, on a Friday,
	 * dayCount 3 lands on Sunday and returns 7. Each weekday matches exactly one test, so 0 is
	 * never returned.
	 */
	private int getToday(int dayCount) {// 获取星期几1-7，周一为1
		int today = 0;
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DAY_OF_YEAR, dayCount - 1);
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {// re1对应周日
			today = 7;
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {// re2对应周一
			today = 1;
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {// re3对应周二
			today = 2;
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {// re4对应周三
			today = 3;
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {// re5对应周四
			today = 4;
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {// re6对应周五
			today = 5;
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {// re7对应周六
			today = 6;
		}
		return today;
	}

	@SuppressLint("SimpleDateFormat")
	private void requestData(int dayCount) {
		// Applies the same shift as getToday, so the label matches the day being requested.
		String Week = "";
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DAY_OF_YEAR, dayCount - 1);
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			Week = "星期天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			Week = "星期一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			Week = "星期二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			Week = "星期三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			Week = "星期四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			Week = "星期五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			Week = "星期六";
		}
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = sDateFormat.format(c.getTime());
		tv_data.setText(date + " " + Week);
		// Clearing the old rows first keeps the previous day's results from showing under the new
		// date while the request runs. On the first call dataList is still null, so this step is
		// skipped.
		if (dataList != null) {
			dataList.clear();
			adapter.notifyDataSetChanged();
		}
		// buildNo comes from the intent that opened this screen. If that extra is missing,
		// getStringExtra returns null and null is passed on to the request.
		classroomAsyncTask = new ClassroomAsyncTask(getIntent().getStringExtra(
				"buildNo"), getToday(dayCount));
		classroomAsyncTask.execute();
	}

	private void initTopTitleMenu() {
		titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
		titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
		titleRightBtn = (Button) findViewById(R.id.title_right_btn);
		titleRightBtn.setOnClickListener(onTopTitleMenuClick);
		title = (TextView) findViewById(R.id.title);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleRightBtn.setVisibility(View.GONE);
		title.setText("空闲教室查询");
	}

	/**
	 * startNum is the period offset the adapter starts from. A new adapter is built on every call
	 * instead of updating the old one. If nothing has loaded yet, the list is left unchanged.
	 */
	private void setData(int startNum) {
		if (dataList != null) {
			adapter = new ClassroomDetailAdapter(ClassroomDetails.this,
					dataList, startNum);
			dListView.setAdapter(adapter);
		}
	}

	private void initSwitchBtn() {
		btn_afternoon
				.setBackgroundResource(R.drawable.classroom_after_unselected);
		btn_morning
				.setBackgroundResource(R.drawable.classroom_morning_unselected);
		btn_night.setBackgroundResource(R.drawable.classroom_night_unselected);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_classroom_details);
	}

	private class ClassroomAsyncTask extends AsyncTask<Void, Void, Void> {
		private SystemException appException;
		private boolean isCancel = false;
		private String buildNo;
		private int today;

		public ClassroomAsyncTask(String buildNo, int today) {
			this.buildNo = buildNo;
			this.today = today;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The cast requires getClassroomDetail to return an ArrayList. If the request
				// throws, dataList keeps the list that requestData cleared, or stays null on the
				// first load.
				ClassroomDetails.this.dataList = (ArrayList<ClassroomDetailItem>) HttpClient
						.getClassroomDetail(today, buildNo);
			} catch (SystemException e) {
				appException = e;
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			// The morning view is set up whether or not the request succeeded, and any error is
			// then shown as a toast.
			if (!isCancel) {
				progress.dismiss();
				dealData();
				if (appException != null) {
					appException.makeToast(ClassroomDetails.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			progress = ProgressDialog.show(ClassroomDetails.this, "",
					getText(R.string.msg_searching));
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface arg0) {
					// Cancels whichever task classroomAsyncTask holds when the dialog is
					// cancelled, which is the one most recently started by requestData.
					classroomAsyncTask.cancel(true);
				}
			});
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	/**
	 * Runs after every load, so each newly fetched day opens on the morning periods with the
	 * morning button selected and offset 0.
	 */
	private void dealData() {
		tv_time1.setText("1");
		tv_time2.setText("2");
		tv_time3.setText("3");
		tv_time4.setText("4");
		initSwitchBtn();
		btn_morning.setBackgroundResource(R.drawable.classroom_morning_selected);
		setData(0);
	}
}
