/*
 * Shows one month's salary items at a time in a list and lets the user page through months with
 * arrows, crossing into the neighbouring year past the first or last loaded month. initMembers
 * binds views, attaches a SalaryAdapter and starts a SalaryTask for the current year; each task
 * calls HttpClient.getSalaryInfo with the user mail and a year and gets a list of SalaryInfo
 * entries with a month each. onPostExecute copies them into result, shifts currentYear for
 * arrow-triggered loads and calls initPage, which fills the adapter with the chosen month and sets
 * the date label. The click handlers and task callbacks share firstLoad, right, currentIndex and
 * currentYear.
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
import android.widget.ListView;
import android.widget.TextView;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.SalaryInfo;
import com.cytarix.mjida.salary.adapter.SalaryAdapter;

import java.util.List;

public class WageDetail extends Fragment {

	private ListView listview;
	private SalaryAdapter adapter;
	private TextView tvBtn, tvDate;
	private ImageView btnLeft, btnRight;

	/**
	 * currentIndex is the position in result of the month shown; currentYear is the year of
	 * result, zero until getYear sets it.
	 */
	private int currentIndex, currentYear;

	/**
	 * True for the initial fetch; initPage then jumps to the current month and onPostExecute
	 * leaves currentYear alone.
	 */
	private boolean firstLoad;
	public boolean right;

	private ProgressDialog progress;

	/**
	 * Months of the loaded year; after the first load the same list object is cleared and
	 * refilled.
	 */
	public List<SalaryInfo> result;

	public WageDetail() {
		// Required empty public constructor
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_wagedetail, null);

		initMembers(view);
		initListeners();
		return view;
	}

	private void initListeners() {
		tvBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});

		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				firstLoad = false;
				if (result != null && result.size() > 0) {

					// At the last loaded month the next year is fetched; otherwise the next month
					// is shown without a fetch.
					if (currentIndex == result.size() - 1) {

						right = true;

						String[] params = new String[] {
								CommAppConstants.USER_MAIL,
								currentYear + 1 + ""

						};
						SalaryTask task;
						task = new SalaryTask();
						task.execute(params);
					} else {
						initPage(currentIndex + 1);
					}

				}
			}
		});
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				firstLoad = false;
				if (result != null && result.size() > 0) {

					// At the first loaded month the previous year is fetched; otherwise the
					// previous month is shown from memory.
					if (currentIndex == 0) {

						right = false;

						String[] params = new String[] {
								CommAppConstants.USER_MAIL,
								currentYear - 1 + ""

						};
						SalaryTask task;
						task = new SalaryTask();
						task.execute(params);

					} else {

						initPage(currentIndex - 1);
					}

				} else {

					// With no months loaded, the left arrow still fetches the previous year.
					right = false;

					String[] params = new String[] {
							CommAppConstants.USER_MAIL,
							currentYear - 1 + ""
					};
					SalaryTask task;
					task = new SalaryTask();
					task.execute(params);
				}
			}
		});
	}

	private void initMembers(View view) {
		btnLeft = (ImageView) view.findViewById(R.id.btn_left);
		btnRight = (ImageView) view.findViewById(R.id.btn_right);
		tvDate = (TextView) view.findViewById(R.id.tv_date);
		tvBtn = (TextView) view.findViewById(R.id.tv_btn);

		listview = (ListView) view.findViewById(android.R.id.list);

		adapter = new SalaryAdapter(getActivity(), null);
		listview.setAdapter(adapter);

		String[] params = new String[] {
				CommAppConstants.USER_MAIL,
				getYear() + ""
		};
		firstLoad = true;
        SalaryTask task;
		task = new SalaryTask();
		task.execute(params);
	}

	/**
	 * Time counts months from zero, so adding one gives 1 to 12, the form compared against
	 * SalaryInfo months in initPage.
	 */
	private int getMonth() {
		Time time = new Time("GMT+8");
		time.setToNow();

		return time.month + 1;
	}

	private int getYear() {
		if (currentYear == 0) {

			firstLoad = true;

			Time time = new Time("GMT+8");
			time.setToNow();

			currentYear = time.year;
		}
		return currentYear;
	}

	/**
	 * A negative or out-of-range index leaves the page unchanged. On the first load the index is
	 * replaced by the position of the entry whose month equals the current month, e.g. in March
	 * the search looks for "3"; if none matches, the passed index stays.
	 */
	public void initPage(int index) {
		if (index >= 0) {

			// 首次加载时定位到当前月份
			if (isFirstLoad()) {

				int m = getMonth();

				for (SalaryInfo info : result) {

					if (info.getMonth().equals(m + "")) {
						index = result.indexOf(info);
						break;
					}
				}

			}

			if (result.size() > index) {

				currentIndex = index;

				SalaryInfo salaryInfo = result.get(index);

				adapter.setData(salaryInfo.getList());
				adapter.notifyDataSetChanged();

				tvDate.setText(currentYear + "年" + salaryInfo.getMonth() + "月");
			}
		}

	}

	private boolean isFirstLoad() {

		return firstLoad;
	}

	private class SalaryTask extends AsyncTask<String, Void, List<SalaryInfo>> {

		private boolean isCancel = false;

		@Override
		protected List<SalaryInfo> doInBackground(String... params) {
			List<SalaryInfo> salaryInfo = null;

			try {
				salaryInfo = HttpClient.getSalaryInfo(params[0], params[1]);
			} catch (SystemException e) {
				e.printStackTrace();
			}

			return salaryInfo;
		}

		@Override
		protected void onPreExecute() {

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

		@Override
		protected void onCancelled() {
			super.onCancelled();

			isCancel = true;
			progress.dismiss();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(List<SalaryInfo> result) {
			super.onPostExecute(result);

			progress.dismiss();

			if (!isCancel) {
				if (result != null && result.size() > 0) {

					if (WageDetail.this.result == null) {
						WageDetail.this.result = result;
					} else {
						// Any load after the first clears firstLoad, so currentYear then moves by
						// one in the direction of right.
						firstLoad = false;
						WageDetail.this.result.clear();
						WageDetail.this.result.addAll(result);
					}

					if (!firstLoad) {

						if (right) {

							currentYear++;
						} else {
							currentYear--;
						}
					}

					// Going right opens the new year at its first entry and going left at its
					// last; on the first load right is false, so the last entry is the fallback
					// when the current month is absent.
					if (right) {
						currentIndex = 0;
					} else {
						currentIndex = result.size() - 1;
					}

					initPage(currentIndex);
				} else {

					// An empty or failed arrow load still moves currentYear and clears the shown
					// months, so the next press steps from that empty year.
					if (!firstLoad) {
						currentIndex = 0;
						if (right) {
							currentYear++;

							if (WageDetail.this.result != null) {
								WageDetail.this.result.clear();
								adapter.clearAll();
							}
						} else {
							currentYear--;

							if (WageDetail.this.result != null) {
								WageDetail.this.result.clear();
								adapter.clearAll();
							}
						}
					}

					tvDate.setText(R.string.no_wageinfo);
				}
			}
		}

	}

}
