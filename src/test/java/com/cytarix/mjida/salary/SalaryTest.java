/*
 * Tests of the salary query against CampusServer. The monthly slip opens on the current month and
 * steps with btn_left and btn_right across year ends. A future year shows no slip. The yearly pay
 * table steps back to an empty year and returns. An account with an empty card value is sent back
 * to Main with a toast.
 */
package com.cytarix.mjida.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import campus.CampusServer;
import campus.Phone;

import com.cytarix.mjida.ui.Main;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalaryTest {

    /**
     * The expected year and month are computed in GMT+8, so they must agree with the month the app
     * opens on.
     */
    private final ZonedDateTime now = ZonedDateTime.now(ZoneId.of("GMT+8"));
    private final int year = now.getYear();
    private final int month = now.getMonthValue();

    private static Phone salary(String username, String password) throws Exception {
        return Phone.start().login(username, password).tap("财务查询");
    }

    @Test
    public void slipOpensOnThisMonthDecryptedAndStepsThroughMonthsAndYears() throws Exception {
        Phone phone = salary("wangwu", "ww123456");
        assertTrue(phone.shows(year + "年" + month + "月"));
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("岗位工资", "3200.00", "实发")));
        // The loop taps once per month from the current one down to 1: in March it taps at 3, 2
        // and 1, which lands on December of the previous year.
        for (int m = month; m > 0; m--) {
            phone.tap("btn_left", year + "年" + m + "月");
        }
        assertTrue(phone.describe(), phone.shows((year - 1) + "年12月"));
        assertTrue(phone.shows("年终奖励"));
        phone.tap("btn_right", (year - 1) + "年12月");
        assertTrue(phone.shows(year + "年1月"));
        assertTrue(phone.shows("春节慰问"));
    }

    @Test
    public void nextYearHasNoSlipsYetAndLeftComesBack() throws Exception {
        Phone phone = salary("wangwu", "ww123456").tap("btn_right", year + "年" + month + "月");
        assertTrue(phone.shows("暂无工资信息"));
        phone.tap("btn_left", "暂无工资信息");
        assertTrue(phone.shows(year + "年" + month + "月"));
    }

    @Test
    public void payTableShowsThisYearThenThePreviousAndKeepsItsYearWhenOneIsEmpty() throws Exception {
        Phone phone = salary("wangwu", "ww123456").tap("统发工资");
        assertTrue(phone.shows(year + "年"));
        // Table cells are matched with two spaces on each side, so the padding is part of the
        // expected text.
        assertTrue(phone.shows("  8650.00  "));
        phone.tap("btn_left", year + "年");
        assertTrue(phone.shows((year - 1) + "年"));
        assertTrue(phone.shows("  年终奖励  "));
        phone.tap("btn_left", (year - 1) + "年");
        assertTrue(phone.shows("查无信息"));
        phone.tap("btn_right", "查无信息");
        assertTrue(phone.shows(year + "年"));
    }

    @Test
    public void teacherWithoutCardGetsMainsToast() throws Exception {
        JsonObject teacher = CampusServer.start().account("wangwu").deepCopy();
        // A nanoTime suffix gives a new username, since the added account stays in the server's
        // users list.
        teacher.addProperty("username", "nocard" + System.nanoTime());
        teacher.getAsJsonObject("profile").addProperty("card", "");
        CampusServer.start().data.getAsJsonArray("users").add(teacher);
        Phone phone = salary(teacher.get("username").getAsString(), "ww123456");
        assertEquals("该功能只提供给老师使用！", phone.toast());
        assertTrue(phone.top() instanceof Main);
    }
}
