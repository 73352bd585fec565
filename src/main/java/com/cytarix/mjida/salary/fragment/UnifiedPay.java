/*
 * Shows a year's wage list as a table with fixed headers and lets the user step one year back or
 * forward with two arrows. onCreateView binds the views, then initListeners wires the arrows and
 * starts the first fetch for the current year. Each fetch runs a SalaryAsyncTask that calls
 * HttpClient.getWageList with the user mail and a year, turns the WageInfo list into a string
 * matrix topped by a header row, and in onPostExecute moves currentYear one step in the direction
 * held in right before rebuilding the table. currentYear changes only after a non-empty result, so
 * a failed or empty year leaves it where it was.
 */
package com.cytarix.mjida.salary.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.entity.WageInfo;
import com.cytarix.mjida.salary.widget.MatrixTableAdapter;
import com.cytarix.mjida.salary.widget.TableFixHeaders;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * 
 */
public class UnifiedPay extends Fragment {

	/**
	 * Zero means not yet set; getYear fills it from the clock on first use.
	 */
	private int currentYear;

	private ImageView btnLeft, btnRight;
	private TextView tvDate;

	private TableFixHeaders tableFixHeaders;
	private MatrixTableAdapter<String> adapter;
	private SalaryAsyncTask task;

	private ProgressDialog progress;

	/**
	 * Direction of the last arrow press, true for the next year and false for the previous;
	 * onPostExecute reads it to adjust currentYear.
	 */
	public boolean right;
	/**
	 * True only for the initial fetch, so onPostExecute does not shift currentYear for it.
	 */
	private boolean isFirstLoad;

	public UnifiedPay() {
		// Required empty public constructor
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_salary_list, null);

		initMembers(view);
		initListeners();

		return view;
	}

	/**
	 * The first call takes the year from the clock in the GMT+8 zone and flags the first load;
	 * later calls clear the flag and return the stored year.
	 */
	private int getYear() {

		if (currentYear == 0) {
			isFirstLoad = true;

			Time time = new Time("GMT+8");
			time.setToNow();

			currentYear = time.year;
		}else{
			isFirstLoad=false;
		}

		return currentYear;
	}

	private void initListeners() {
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request asks for currentYear - 1, but currentYear itself is decremented only
				// in onPostExecute once data arrives: from year N this fetches N - 1 and the label
				// shows N - 1 only on success.
				isFirstLoad = false;
				right = false;

				String[] params = new String[] {
						CommAppConstants.USER_MAIL,
						currentYear - 1 + ""
				};

				task = new SalaryAsyncTask();
				task.execute(params);
			}
		});

		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isFirstLoad = false;
				right = true;

				String[] params = new String[] {
						CommAppConstants.USER_MAIL,
						currentYear + 1 + ""
				};
				task = new SalaryAsyncTask();
				task.execute(params);
			}
		});

		// Initial fetch; getYear flags the first load here because currentYear is still zero.
		String[] params = new String[] {
				CommAppConstants.USER_MAIL,
				getYear() + ""

		};
		task = new SalaryAsyncTask();
		task.execute(params);
	}

	public void initDate() {
		tvDate.setText(new StringBuilder(currentYear + "").append("年")
				.toString());
	}

	private void initMembers(View view) {
		tableFixHeaders = (TableFixHeaders) view.findViewById(R.id.table);
		btnLeft = (ImageView) view.findViewById(R.id.btn_left);
		btnRight = (ImageView) view.findViewById(R.id.btn_right);
		tvDate = (TextView) view.findViewById(R.id.tv_date);
	}

	private class SalaryAsyncTask extends AsyncTask<String, Void, String[][]> {

		private boolean isCancel;

		/**
		 * Any exception from the request or the conversion cancels the task, so onCancelled runs
		 * instead of onPostExecute and dismisses the dialog there.
		 */
		@Override
		protected String[][] doInBackground(String... params) {
			String[][] table = null;

			try {
				System.out.println("@@@@@@@@@1:---------------->" + params[0]);
				System.out.println("@@@@@@@@@2:---------------->" + params[1]);
				List<WageInfo> result = HttpClient.getWageList(params[0],
						params[1]);
				table = doList(result);

			} catch (Exception e) {
				cancel(true);
				e.printStackTrace();
			}
			return table;
		}

		// 第二种
		private String[][] doList(JSONArray array) throws JSONException {

			// Splits each object's content string on commas into one row per array element.
			int size = array.length();

			int maxL = 0;

			String[][] table = new String[size][];

			for (int i = 0; i < size; i++) {
				JSONObject object = array.getJSONObject(i);

				String c = object.getString("content");

				String[] cells = c.split(",");

				// 记录最长的行，用于补齐各行长度
				if (maxL <= cells.length) {
					maxL = cells.length;
				}

				table[i] = cells;
			}

			for (int j = 0; j < table.length; j++) {
				// Arrays.copyOf pads shorter rows with null up to maxL, so rows of 3 and 5 cells
				// both end with 5 cells.
				table[j] = Arrays.copyOf(table[j], maxL);
			}

			return table;
		}

		// 第一种
		private String[][] doList(List<WageInfo> result) {

			// Row 0 is a fixed header of eight column titles and row i + 1 holds the cells of
			// result item i, so 3 items give a 4-row table; a null or empty list yields null,
			// shown as no data.
			if (result != null && result.size() > 0) {

				String[][] table = new String[result.size() + 1][];

				table[0] = new String[] { "  项目  ", "  应发  ", "  扣税  ", "  实发  ",
						"  卡号  ", "  部门  ", "  日期  ", "  备注  " };

				for (int i = 0; i < result.size(); i++) {
					WageInfo w = result.get(i);

					String[] c = w.getStr();

					table[i + 1] = c;
				}

				return table;
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!isCancel) {

				// The dialog can be cancelled, and backing out of it cancels the task, which
				// routes to onCancelled.
				progress = ProgressDialog.show(getActivity(), "",
						getText(R.string.msg_searching));
				progress.setCancelable(true);
				progress.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						cancel(true);
					}
				});

			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			// A cancelled task skips onPostExecute, so the dialog must be dismissed here too.
			progress.dismiss();
			isCancel = true;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(final String[][] result) {

			super.onPostExecute(result);

			progress.dismiss();

			if (!isCancel) {

				if (result != null && result.length != 0) {

					// Only arrow-triggered fetches move currentYear; the initial fetch already
					// holds the right year.
					if (!isFirstLoad) {

						if (right) {
							currentYear++;
						} else {
							currentYear--;
						}
					}

					initDate();
					// A fresh adapter is built for each result and handed to the table, replacing
					// the old one.
					adapter = null;
					adapter = new MatrixTableAdapter<String>(getActivity(),
							result);
					tableFixHeaders.setVisibility(View.VISIBLE);
					tableFixHeaders.setAdapter(adapter);
				} else {
					// The table is hidden and the year label replaced with a no-data text, while
					// currentYear keeps the last year that had data.
					tableFixHeaders.setVisibility(View.GONE);
					tvDate.setText("查无信息");
				}
			}
		}
	}

}
