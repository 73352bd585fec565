/*
 * Shows a seven-day class timetable, starting today, whose data is fetched once in the background
 * and then rendered one day at a time. init looks up the view grid and indexes it by name in
 * containMap, then starts TimetableAsyncTask, which fills dataMap and calls setData for the
 * current day offset. The left and right arrows move the shared count between 0 and 6 and call
 * setData again. setData hides every course block, and setWeek then labels the day and, on
 * weekdays only, passes the day's courses through setDailyData, setCourseView and setCourseData to
 * the matching views.
 */
package com.cytarix.mjida.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarix.mjida.R;
import com.cytarix.mjida.common.HttpClient;
import com.cytarix.mjida.common.exception.SystemException;
import com.cytarix.mjida.entity.TimeTableItem;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Timetable extends BaseActivity {

    /**
     * Shared with the task: created in onPreExecute and dismissed in either onCancelled or
     * onPostExecute.
     */
    private ProgressDialog progress;
    private TimetableAsyncTask timetableAsyncTask;
    /**
     * Weekday key ("Monday" to "Friday") to course-slot key ("First", "Second", "Third", "Four",
     * "Five") to that slot's items. It stays null until a fetch succeeds.
     */
    private Map<String, Map<String, ArrayList<TimeTableItem>>> dataMap;
    /**
     * Day offset from today that is on screen: 0 is today, and the arrow handlers keep it within 0
     * to 6.
     */
    private int count = 0;// 计数

    /**
     * 最上面的左右按钮以及标题
     */
    private Button titleLeftBtn, titleRightBtn;
    private TextView title;

    private View.OnClickListener onTopTitleMenuClick = new View.OnClickListener() {

        public void onClick(View v) {
            final int vid = v.getId();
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
    }; // onTopTitleMenuClick end

    /**
     * 界面上面的布局声明
     */
    private LinearLayout ly_to_left;
    private LinearLayout ly_to_right;

    /**
     * The first-row container for course slots 1 to 5; the ly_second_N fields below are the
     * second-row containers of the same slots.
     */
    private LinearLayout ly_first_1;
    private LinearLayout ly_first_2;
    private LinearLayout ly_first_3;
    private LinearLayout ly_first_4;
    private LinearLayout ly_first_5;

    private LinearLayout ly_second_1;
    private LinearLayout ly_second_2;
    private LinearLayout ly_second_3;
    private LinearLayout ly_second_4;
    private LinearLayout ly_second_5;

    private TextView tv_weekday;

    /**
     * TextViews are numbered slot_row, so tv_name_3_2 is the course name in the second row of slot
     * 3.
     */
    private TextView tv_name_1_1;
    private TextView tv_place_1_1;
    private TextView tv_teacher_1_1;
    private TextView tv_time_1_1;

    private TextView tv_name_1_2;
    private TextView tv_place_1_2;
    private TextView tv_teacher_1_2;
    private TextView tv_time_1_2;

    private TextView tv_name_2_1;
    private TextView tv_place_2_1;
    private TextView tv_teacher_2_1;
    private TextView tv_time_2_1;

    private TextView tv_name_2_2;
    private TextView tv_place_2_2;
    private TextView tv_teacher_2_2;
    private TextView tv_time_2_2;

    private TextView tv_name_3_1;
    private TextView tv_place_3_1;
    private TextView tv_teacher_3_1;
    private TextView tv_time_3_1;

    private TextView tv_name_3_2;
    private TextView tv_place_3_2;
    private TextView tv_teacher_3_2;
    private TextView tv_time_3_2;

    private TextView tv_name_4_1;
    private TextView tv_place_4_1;
    private TextView tv_teacher_4_1;
    private TextView tv_time_4_1;

    private TextView tv_name_4_2;
    private TextView tv_place_4_2;
    private TextView tv_teacher_4_2;
    private TextView tv_time_4_2;

    private TextView tv_name_5_1;
    private TextView tv_place_5_1;
    private TextView tv_teacher_5_1;
    private TextView tv_time_5_1;

    private TextView tv_name_5_2;
    private TextView tv_place_5_2;
    private TextView tv_teacher_5_2;
    private TextView tv_time_5_2;

    /**
     * Lets setCourseView and setCourseData reach a view by a name built from slot and row numbers
     * instead of through the individual fields.
     */
    private Map<String, View> containMap;

    @Override
    public void initView() {
        initTopTitleMenu();
        init();
    }

    private void init() {// 初始化布局声明
        ly_to_left = (LinearLayout) findViewById(R.id.timetable_to_left_ly);
        ly_to_right = (LinearLayout) findViewById(R.id.timetable_to_right_ly);

        ly_first_1 = (LinearLayout) findViewById(R.id.timetable_class_first_1_ly);
        ly_first_2 = (LinearLayout) findViewById(R.id.timetable_class_first_2_ly);
        ly_first_3 = (LinearLayout) findViewById(R.id.timetable_class_first_3_ly);
        ly_first_4 = (LinearLayout) findViewById(R.id.timetable_class_first_4_ly);
        ly_first_5 = (LinearLayout) findViewById(R.id.timetable_class_first_5_ly);

        ly_second_1 = (LinearLayout) findViewById(R.id.timetable_class_second_1_ly);
        ly_second_2 = (LinearLayout) findViewById(R.id.timetable_class_second_2_ly);
        ly_second_3 = (LinearLayout) findViewById(R.id.timetable_class_second_3_ly);
        ly_second_4 = (LinearLayout) findViewById(R.id.timetable_class_second_4_ly);
        ly_second_5 = (LinearLayout) findViewById(R.id.timetable_class_second_5_ly);

        tv_weekday = (TextView) findViewById(R.id.timetable_weekday_tv);

        tv_name_1_1 = (TextView) findViewById(R.id.timetable_class_name_1_1_tv);
        tv_place_1_1 = (TextView) findViewById(R.id.timetable_class_place_1_1_tv);
        tv_teacher_1_1 = (TextView) findViewById(R.id.timetable_class_teacher_1_1_tv);
        tv_time_1_1 = (TextView) findViewById(R.id.timetable_class_time_1_1_tv);

        tv_name_1_2 = (TextView) findViewById(R.id.timetable_class_name_1_2_tv);
        tv_place_1_2 = (TextView) findViewById(R.id.timetable_class_place_1_2_tv);
        tv_teacher_1_2 = (TextView) findViewById(R.id.timetable_class_teacher_1_2_tv);
        tv_time_1_2 = (TextView) findViewById(R.id.timetable_class_time_1_2_tv);

        tv_name_2_1 = (TextView) findViewById(R.id.timetable_class_name_2_1_tv);
        tv_place_2_1 = (TextView) findViewById(R.id.timetable_class_place_2_1_tv);
        tv_teacher_2_1 = (TextView) findViewById(R.id.timetable_class_teacher_2_1_tv);
        tv_time_2_1 = (TextView) findViewById(R.id.timetable_class_time_2_1_tv);

        tv_name_2_2 = (TextView) findViewById(R.id.timetable_class_name_2_2_tv);
        tv_place_2_2 = (TextView) findViewById(R.id.timetable_class_place_2_2_tv);
        tv_teacher_2_2 = (TextView) findViewById(R.id.timetable_class_teacher_2_2_tv);
        tv_time_2_2 = (TextView) findViewById(R.id.timetable_class_time_2_2_tv);

        tv_name_3_1 = (TextView) findViewById(R.id.timetable_class_name_3_1_tv);
        tv_place_3_1 = (TextView) findViewById(R.id.timetable_class_place_3_1_tv);
        tv_teacher_3_1 = (TextView) findViewById(R.id.timetable_class_teacher_3_1_tv);
        tv_time_3_1 = (TextView) findViewById(R.id.timetable_class_time_3_1_tv);

        tv_name_3_2 = (TextView) findViewById(R.id.timetable_class_name_3_2_tv);
        tv_place_3_2 = (TextView) findViewById(R.id.timetable_class_place_3_2_tv);
        tv_teacher_3_2 = (TextView) findViewById(R.id.timetable_class_teacher_3_2_tv);
        tv_time_3_2 = (TextView) findViewById(R.id.timetable_class_time_3_2_tv);

        tv_name_4_1 = (TextView) findViewById(R.id.timetable_class_name_4_1_tv);
        tv_place_4_1 = (TextView) findViewById(R.id.timetable_class_place_4_1_tv);
        tv_teacher_4_1 = (TextView) findViewById(R.id.timetable_class_teacher_4_1_tv);
        tv_time_4_1 = (TextView) findViewById(R.id.timetable_class_time_4_1_tv);

        tv_name_4_2 = (TextView) findViewById(R.id.timetable_class_name_4_2_tv);
        tv_place_4_2 = (TextView) findViewById(R.id.timetable_class_place_4_2_tv);
        tv_teacher_4_2 = (TextView) findViewById(R.id.timetable_class_teacher_4_2_tv);
        tv_time_4_2 = (TextView) findViewById(R.id.timetable_class_time_4_2_tv);

        tv_name_5_1 = (TextView) findViewById(R.id.timetable_class_name_5_1_tv);
        tv_place_5_1 = (TextView) findViewById(R.id.timetable_class_place_5_1_tv);
        tv_teacher_5_1 = (TextView) findViewById(R.id.timetable_class_teacher_5_1_tv);
        tv_time_5_1 = (TextView) findViewById(R.id.timetable_class_time_5_1_tv);

        tv_name_5_2 = (TextView) findViewById(R.id.timetable_class_name_5_2_tv);
        tv_place_5_2 = (TextView) findViewById(R.id.timetable_class_place_5_2_tv);
        tv_teacher_5_2 = (TextView) findViewById(R.id.timetable_class_teacher_5_2_tv);
        tv_time_5_2 = (TextView) findViewById(R.id.timetable_class_time_5_2_tv);

        // The keys must match the strings built in setCourseView and setCourseData exactly. A key
        // that doesn't match makes get return null, and the setVisibility or setText call on it
        // then fails.
        containMap = new HashMap<String, View>();
        containMap.put("ly_first_1", ly_first_1);
        containMap.put("ly_first_2", ly_first_2);
        containMap.put("ly_first_3", ly_first_3);
        containMap.put("ly_first_4", ly_first_4);
        containMap.put("ly_first_5", ly_first_5);

        containMap.put("ly_second_1", ly_second_1);
        containMap.put("ly_second_2", ly_second_2);
        containMap.put("ly_second_3", ly_second_3);
        containMap.put("ly_second_4", ly_second_4);
        containMap.put("ly_second_5", ly_second_5);

        containMap.put("tv_name_1_1", tv_name_1_1);
        containMap.put("tv_place_1_1", tv_place_1_1);
        containMap.put("tv_teacher_1_1", tv_teacher_1_1);
        containMap.put("tv_time_1_1", tv_time_1_1);

        containMap.put("tv_name_1_2", tv_name_1_2);
        containMap.put("tv_place_1_2", tv_place_1_2);
        containMap.put("tv_teacher_1_2", tv_teacher_1_2);
        containMap.put("tv_time_1_2", tv_time_1_2);

        containMap.put("tv_name_2_1", tv_name_2_1);
        containMap.put("tv_place_2_1", tv_place_2_1);
        containMap.put("tv_teacher_2_1", tv_teacher_2_1);
        containMap.put("tv_time_2_1", tv_time_2_1);

        containMap.put("tv_name_2_2", tv_name_2_2);
        containMap.put("tv_place_2_2", tv_place_2_2);
        containMap.put("tv_teacher_2_2", tv_teacher_2_2);
        containMap.put("tv_time_2_2", tv_time_2_2);

        containMap.put("tv_name_3_1", tv_name_3_1);
        containMap.put("tv_place_3_1", tv_place_3_1);
        containMap.put("tv_teacher_3_1", tv_teacher_3_1);
        containMap.put("tv_time_3_1", tv_time_3_1);

        containMap.put("tv_name_3_2", tv_name_3_2);
        containMap.put("tv_place_3_2", tv_place_3_2);
        containMap.put("tv_teacher_3_2", tv_teacher_3_2);
        containMap.put("tv_time_3_2", tv_time_3_2);

        containMap.put("tv_name_4_1", tv_name_4_1);
        containMap.put("tv_place_4_1", tv_place_4_1);
        containMap.put("tv_teacher_4_1", tv_teacher_4_1);
        containMap.put("tv_time_4_1", tv_time_4_1);

        containMap.put("tv_name_4_2", tv_name_4_2);
        containMap.put("tv_place_4_2", tv_place_4_2);
        containMap.put("tv_teacher_4_2", tv_teacher_4_2);
        containMap.put("tv_time_4_2", tv_time_4_2);

        containMap.put("tv_name_5_1", tv_name_5_1);
        containMap.put("tv_place_5_1", tv_place_5_1);
        containMap.put("tv_teacher_5_1", tv_teacher_5_1);
        containMap.put("tv_time_5_1", tv_time_5_1);

        containMap.put("tv_name_5_2", tv_name_5_2);
        containMap.put("tv_place_5_2", tv_place_5_2);
        containMap.put("tv_teacher_5_2", tv_teacher_5_2);
        containMap.put("tv_time_5_2", tv_time_5_2);

        ly_to_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Stops at today; offsets before today are never shown.
                if (count > 0) {
                    count--;
                    setData(count);
                }
            }
        });

        ly_to_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Stops at six days ahead, so seven days are reachable in all. A click before the
                // fetch has finished still changes count, and setData then shows the failure
                // toast.
                if (count < 6) {
                    count++;
                    setData(count);
                }
            }
        });

        // Started last, after containMap and the arrow listeners exist, because onPostExecute
        // renders through them.
        timetableAsyncTask = new TimetableAsyncTask();
        timetableAsyncTask.execute();

    }

    private void setWeek(int count) {
        String Week = "";
        // Counts from the current moment, so offset 0 is always the device's today.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Adding to DAY_OF_YEAR lets Calendar carry over into the next week or year; for example,
        // a Saturday plus 1 gives Sunday.
        c.add(Calendar.DAY_OF_YEAR, count);// 天数count
        // Saturday and Sunday only set the label. Because setData has already hidden every block,
        // those days show no courses.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week += "星期天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week += "星期一";
            setDailyData("Monday");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week += "星期二";
            setDailyData("Tuesday");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week += "星期三";
            setDailyData("Wednesday");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week += "星期四";
            setDailyData("Thursday");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week += "星期五";
            setDailyData("Friday");
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week += "星期六";
        }
        tv_weekday.setText(Week);
    }

    /**
     * The order matters. initLayout hides all ten blocks before setWeek shows the ones that have
     * data; without that, blocks from the previous day would stay visible on a day with fewer
     * courses.
     */
    private void setData(int count) {
        if (dataMap == null) {
            // A null dataMap means the fetch threw or has not finished, so the grid is left
            // unchanged.
            Toast.makeText(this, "获取数据失败！", Toast.LENGTH_LONG).show();
        } else {
            initLayout();
            setWeek(count);
        }
    }

    /**
     * Only the containers are hidden. The text views keep their old text, which is harmless
     * because their container is GONE until setCourseData rewrites them.
     */
    private void initLayout() {
        ly_first_1.setVisibility(View.GONE);
        ly_first_2.setVisibility(View.GONE);
        ly_first_3.setVisibility(View.GONE);
        ly_first_4.setVisibility(View.GONE);
        ly_first_5.setVisibility(View.GONE);

        ly_second_1.setVisibility(View.GONE);
        ly_second_2.setVisibility(View.GONE);
        ly_second_3.setVisibility(View.GONE);
        ly_second_4.setVisibility(View.GONE);
        ly_second_5.setVisibility(View.GONE);
    }

    private void setDailyData(String keyWeekday) {
        // A weekday missing from the map leaves every block hidden.
        if (dataMap.get(keyWeekday) != null) {
            setCourseView("First", dataMap.get(keyWeekday), 1);
            setCourseView("Second", dataMap.get(keyWeekday), 2);
            setCourseView("Third", dataMap.get(keyWeekday), 3);
            setCourseView("Four", dataMap.get(keyWeekday), 4);
            setCourseView("Five", dataMap.get(keyWeekday), 5);
        }
    }

    /**
     * layoutNum selects the slot's pair of containers. A list of one item shows only the first
     * row; a list of exactly two shows both. A list of three or more shows only the first row,
     * because the second-row branch requires a size of exactly 2. An empty or missing list shows
     * neither row.
     */
    private void setCourseView(String keyCourse,
            Map<String, ArrayList<TimeTableItem>> dataCourse, int layoutNum) {
        if (dataCourse.get(keyCourse) != null) {
            if (dataCourse.get(keyCourse).size() > 0) {
                containMap.get("ly_first_" + layoutNum).setVisibility(
                        View.VISIBLE);
                setCourseData(dataCourse.get(keyCourse).get(0), layoutNum, 1);
                if (dataCourse.get(keyCourse).size() == 2) {
                    containMap.get("ly_second_" + layoutNum).setVisibility(
                            View.VISIBLE);
                    setCourseData(dataCourse.get(keyCourse).get(1), layoutNum,
                            2);
                }
            }
        }
    }

    /**
     * Writes name, address, teacher and time into the four views for slot layoutNum and row
     * itemNum; for example, (3, 2) writes tv_name_3_2 and its three siblings.
     */
    private void setCourseData(TimeTableItem item, int layoutNum, int itemNum) {
        ((TextView) containMap.get("tv_name_" + layoutNum + "_" + itemNum))
                .setText(item.getCourseName());
        ((TextView) containMap.get("tv_place_" + layoutNum + "_" + itemNum))
                .setText(item.getCourseAddress());
        ((TextView) containMap.get("tv_teacher_" + layoutNum + "_" + itemNum))
                .setText(item.getCourseTeacher());
        ((TextView) containMap.get("tv_time_" + layoutNum + "_" + itemNum))
                .setText(item.getCourseTime());
    }

    /** 初始化最上面的左右按钮函数 */
    private void initTopTitleMenu() {
        // The right button is wired to the same listener but hidden, and its id falls to the
        // default branch, which does nothing.
        titleLeftBtn = (Button) findViewById(R.id.title_left_btn);
        titleLeftBtn.setOnClickListener(onTopTitleMenuClick);
        titleRightBtn = (Button) findViewById(R.id.title_right_btn);
        titleRightBtn.setOnClickListener(onTopTitleMenuClick);
        title = (TextView) findViewById(R.id.title);
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setVisibility(View.GONE);
        title.setText("课表查询");
    }

    /**
     * Back leaves with the same transition as the left title button. Other keys, such as
     * volume, are left to the system.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Inflates activity_timetable, the layout that holds every id that init and initTopTitleMenu
     * look up.
     */
    public void setContentView() {
        setContentView(R.layout.activity_timetable);
    }

    /**
     * 异步加载课表
     */
    private class TimetableAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Holds the failure from the worker thread until onPostExecute can report it on the UI
         * thread.
         */
        private SystemException appException;
        /**
         * Set in onCancelled and checked in onPostExecute, so nothing is rendered once the user
         * has dismissed the dialog.
         */
        private boolean isCancel = false;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Writes dataMap directly, and only when the call returns; on a SystemException it
                // keeps its earlier value, null on the first load.
                dataMap = HttpClient.gettimetablelist();
            } catch (SystemException e) {
                appException = e;
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // 修改是否结束异步加载标识
            isCancel = true;

            // Cancelling through the dialog's cancel listener also ends up here, so the dialog is
            // closed on both the cancel path and the success path.
            progress.dismiss();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!isCancel) {
                progress.dismiss();
                // Renders whatever day count now points to. When the fetch has failed, setData
                // shows its own failure toast, and the exception's toast follows it.
                setData(count);// 先显示今天的课程
                if (appException != null) {
                    appException.makeToast(Timetable.this);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Shown before the background work starts, with an empty title and the searching
            // message.
            progress = ProgressDialog.show(Timetable.this, "",
                    getText(R.string.msg_searching));
            // Makes back or an outside tap dismiss the dialog, which fires the cancel listener
            // below.
            progress.setCancelable(true);
            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Goes through the field that init assigned before execute(), so it cancels
                    // this same task instance.
                    timetableAsyncTask.cancel(true); // 取消异步加载
                }
            });
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Only delegates, since the task never publishes progress.
            super.onProgressUpdate(values);
        }
    }// TimetableAsyncTask end
}
