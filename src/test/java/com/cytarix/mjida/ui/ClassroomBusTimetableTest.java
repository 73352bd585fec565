/*
 * Tests of free classrooms, bus timetables and the course timetable. toMonday taps a forward
 * control until a label ending in 星期一 appears, and returns how many taps it took. This lets
 * expectations rely on Monday's data whatever today is. marks reads one room's row of period icons
 * as + and - by the drawable resource each icon was created from.
 */
package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import campus.Phone;

import com.cytarix.mjida.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassroomBusTimetableTest {

    @Test
    public void aBuildingsFreeRoomsChangeWithTheDayAndThePeriod() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("空闲教室").tap("南岭校区");
        assertTrue(phone.shows("南岭第二教学楼"));
        assertFalse(phone.shows("前卫逸夫楼"));
        // toMonday's count tells whether Monday is today (0) or ahead, and that decides the
        // direction used further down.
        int taps = toMonday(phone.tap("南岭第一教学楼"), "▶");
        assertEquals("+-+-", marks(phone, "B21-101"));
        // Each period button refills the row: afternoon turns the morning's +-+- into -+--.
        assertEquals("-+--", marks(phone.tap("下午"), "B21-101"));
        assertTrue(phone.shows("8"));
        // Only three icons are visible in the evening, so the string has three marks.
        assertEquals("+--", marks(phone.tap("晚上"), "B21-101"));
        // Monday is today or lies ahead: the day after or before it has B21-101 taken all day.
        phone.tap(taps == 0 ? "▶" : "◀");
        // A room busy in every period is left out of the list.
        assertFalse(phone.shows("B21-101"));
        assertTrue(phone.shows("B21-102"));
    }

    @Test
    public void busLinesAndALinesTimes() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校车时刻");
        assertTrue(phone.shows("南岭校区—前卫校区"));
        phone.tap("前卫校区—和平校区");
        assertTrue(phone.shows("前卫校区—和平校区"));
        assertTrue(html(phone).contains("07:20"));
    }

    @Test
    public void theStudentsTimetableShowsTheDaysCourses() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("课程表");
        toMonday(phone, "timetable_to_right_ly");
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("高等数学", "大学英语", "体育")));
        assertFalse(phone.shows("线性代数"));
    }

    @Test
    public void aTeacherGetsNoTimetable() throws Exception {
        Phone phone = Phone.start().login("wangwu", "ww123456").tap("课程表");
        assertEquals("该功能只提供学生使用", phone.toast());
        assertTrue(phone.top() instanceof Main);
    }

    /** Steps the day forward until Monday shows, and returns the number of steps. */
    private static int toMonday(Phone phone, String forward) {
        int taps = 0;
        // The loop ends only once a label ending in 星期一 is shown; if one is already shown it
        // returns 0 without tapping.
        while (phone.texts().stream().noneMatch(text -> text.endsWith("星期一"))) {
            phone.tap(forward);
            taps++;
        }
        return taps;
    }

    /** A room's row: + for a free period, - for a period in use, hidden columns left out. */
    private static String marks(Phone phone, String room) {
        ListView list = phone.top().findViewById(android.R.id.list);
        StringBuilder marks = new StringBuilder();
        // Only the list's laid-out child views are scanned, so a room whose row has no view yields
        // an empty string.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (room.equals(((TextView) row.findViewById(R.id.listview_item_classroom_name_tv)).getText().toString())) {
                for (int id : new int[] { R.id.listview_item_classroom_1_img, R.id.listview_item_classroom_2_img,
                        R.id.listview_item_classroom_3_img, R.id.listview_item_classroom_4_img }) {
                    ImageView mark = row.findViewById(id);
                    if (mark.getVisibility() == View.VISIBLE) {
                        // getCreatedFromResId comes from Robolectric's drawable shadow and gives
                        // the resource the icon was loaded from.
                        marks.append(shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.classroom_unused ? '+' : '-');
                    }
                }
            }
        }
        return marks.toString();
    }

    static String html(Phone phone) {
        // Returns the HTML string of the last loadData call on the detail WebView, as Robolectric
        // records it.
        return shadowOf((WebView) phone.top().findViewById(R.id.faculty_detail_content)).getLastLoadData().data;
    }
}
