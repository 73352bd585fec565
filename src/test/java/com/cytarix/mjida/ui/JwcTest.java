/*
 * Tests of teaching-office notices and graduate-school notices. Each office row lists its own
 * notices with paging, a last-page toast and detail pages. Two tests edit CampusServer's shared
 * data, either giving a notice HTML with inline style or hiding a record. They undo the edits in
 * finally blocks so other tests see the original data.
 */
package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import campus.CampusServer;
import campus.Phone;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JwcTest {

    @Test
    public void eachTeachingOfficeRowListsItsOwnNoticesPageByPageWithDetails() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("教务公告").tap("考试安排");
        assertTrue(phone.shows("[NEW]2026年秋季学期期末考试安排"));
        assertFalse(phone.shows("计算机等级考试报名安排"));
        // Two next-page taps reach past the last page, which is reported with the toast below.
        phone.tap("点击加载下一页").tap("点击加载下一页");
        assertEquals("已经是最后一页", phone.toast());
        phone.tap("计算机等级考试报名安排");
        assertTrue(phone.shows("考试安排详情"));
        assertTrue(phone.shows("报名时间为本月10日至15日。"));
        // Two backs return to the office rows, and another row must show its own notices.
        phone.back().back().tap("通知公告");
        assertTrue(phone.shows("[NEW]关于2026年元旦放假的通知"));
    }

    @Test
    public void graduateSchoolNoticesAddedInTheStoreListPageByPageWithDetails() throws Exception {
        Phone phone = Phone.start().login("lisi", "ls123456").tap("添加")
                .tap("appstore_button", "研究生院公告").back().tap("研究生院公告");
        assertTrue(phone.shows("研究生学位论文答辩安排"));
        assertFalse(phone.shows("关于申请研究生国家奖学金的通知"));
        phone.tap("点击加载下一页").tap("关于申请研究生国家奖学金的通知");
        assertTrue(phone.shows("研究生院公告详情"));
        assertTrue(phone.shows("申请材料交所在学院研究生秘书。"));
    }

    @Test
    public void aTeachingOfficeNoticeShowsItsWholeHtmlAndOneTheServerNoLongerHasSaysSo() throws Exception {
        JsonObject data = CampusServer.start().data;
        JsonObject styled = CampusServer.find(data.getAsJsonArray("jwc"), "link", "jwc-3-2");
        JsonObject gone = CampusServer.find(data.getAsJsonArray("jwc"), "link", "jwc-3-3");
        String content = styled.get("content").getAsString();
        styled.addProperty("content", "<p style=\"color:#333\">考场安排见准考证。</p>");
        try {
            Phone phone = Phone.start().login("zhangsan", "zs123456").tap("教务公告").tap("考试安排")
                    .tap("大学英语四六级考试考场安排");
            assertTrue(phone.shows("考场安排见准考证。"));
            // Changing the link after the list has loaded means the next detail request names a
            // notice the server no longer has.
            gone.addProperty("link", "jwc-3-3-gone");
            phone.back().tap("补考及缓考考试安排");
            assertEquals("没有该公告", phone.toast());
        } finally {
            styled.addProperty("content", content);
            gone.addProperty("link", "jwc-3-3");
        }
    }

    @Test
    public void aGraduateSchoolPageThatFailedLoadsOnTheNextTapAndItsHtmlShowsWhole() throws Exception {
        JsonObject data = CampusServer.start().data;
        JsonObject styled = CampusServer.find(data.getAsJsonArray("yjsy"), "link", "yjsy-4");
        String content = styled.get("content").getAsString();
        styled.addProperty("content", "<p style=\"color:#333\">申请材料交所在学院研究生秘书。</p>");
        try {
            Phone phone = Phone.start().login("lisi", "ls123456").tap("添加")
                    .tap("appstore_button", "研究生院公告").back().tap("研究生院公告");
            // Removing yjsy only for this tap makes that one page request fail. It is put back
            // before the assertion so the retry can succeed.
            JsonElement yjsy = data.remove("yjsy");
            try {
                phone.tap("点击加载下一页");
            } finally {
                data.add("yjsy", yjsy);
            }
            assertEquals("网络连接失败，请检查网络设置", phone.toast());
            // The same row retries the failed page, and the notice on it opens with its styled
            // HTML text shown.
            phone.tap("点击加载下一页").tap("关于申请研究生国家奖学金的通知");
            assertTrue(phone.shows("申请材料交所在学院研究生秘书。"));
        } finally {
            styled.addProperty("content", content);
        }
    }
}
