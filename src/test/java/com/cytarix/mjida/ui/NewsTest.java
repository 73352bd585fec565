/*
 * Checks the news, teaching, lecture, campus-flash, notice and recruiting lists: each shows only
 * its own type, a pinned item comes first, more items appear when the next-page row is tapped, and
 * tapping a row opens its detail. Pages load from the server on demand, so failOnce makes one page
 * load fail and the following tap must still bring that page. Tests that edit server data restore
 * it in finally.
 */
package com.cytarix.mjida.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import campus.CampusServer;
import campus.Phone;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Text of the last row of a list; tapping it loads the next page.
     */
    private static final String NEXT = "点击加载下一页";

    /**
     * Every test starts on the main screen of the student account.
     */
    private static Phone student() throws Exception {
        return Phone.start().login("zhangsan", "zs123456");
    }

    @Test
    public void newsListsItsOwnItemsTopFirstPagesOnTheLastRowAndOpensTheArticle() throws Exception {
        Phone phone = student().tap("新闻");
        // The first page holds the pinned item but neither the second-page item nor an item of
        // another type.
        assertTrue(phone.shows("[置顶]学校召开新学期工作会议"));
        assertFalse(phone.shows("校友返校共话发展"));
        assertFalse(phone.shows("本学期选课安排"));
        phone.tap(NEXT);
        assertTrue(phone.shows("校友返校共话发展"));
        phone.tap("图书馆新馆正式开放");
        assertTrue(phone.top() instanceof NewsDetailPage);
        assertTrue(phone.texts().containsAll(asList("新闻详情", "图书馆", "2024-03-01", "图书馆新馆3月1日起开放，座位1200个。")));
    }

    @Test
    public void aNewsArticleShowsItsWholeHtmlAndOneTheServerNoLongerHasSaysSo() throws Exception {
        // The list under key "2" is searched by link with CampusServer.find; the content and the
        // link are edited in place, and their old values are kept so finally can put them back.
        JsonArray news = CampusServer.start().data.getAsJsonObject("news").getAsJsonArray("2");
        JsonObject styled = CampusServer.find(news, "link", "n2-2");
        JsonObject gone = CampusServer.find(news, "link", "n2-3");
        String content = styled.get("content").getAsString();
        styled.addProperty("content", "<p style=\"color:#c00\">获奖名单见学院网站。</p>");
        try {
            Phone phone = student().tap("新闻").tap("我校学子获全国数学建模竞赛一等奖");
            assertTrue(phone.shows("获奖名单见学院网站。"));
            // The list on screen still holds the old link, so opening that article asks the server
            // for a link it no longer has.
            gone.addProperty("link", "n2-3-gone");
            phone.back().tap("图书馆新馆正式开放");
            assertEquals("网络连接异常，请检查网络！", phone.toast());
        } finally {
            styled.addProperty("content", content);
            gone.addProperty("link", "n2-3");
        }
    }

    @Test
    public void teachingNewsAndLecturesListTheirOwnTypes() throws Exception {
        Phone phone = student().tap("教学信息");
        assertTrue(phone.shows("本学期选课安排"));
        assertFalse(phone.shows("讲座：量子计算的前沿进展"));
        // The lecture list needs one next-page tap to show both lectures, and it must not contain
        // the teaching item.
        phone.back().tap("学术讲座").tap(NEXT);
        assertTrue(phone.shows("讲座：量子计算的前沿进展"));
        assertTrue(phone.shows("讲座：大数据与社会治理"));
        assertFalse(phone.shows("本学期选课安排"));
    }

    @Test
    public void campusFlashListsItsItemsPagesAndOpensOne() throws Exception {
        Phone phone = student().tap("校园快讯");
        assertTrue(phone.shows("学校概况"));
        assertTrue(phone.shows("2024-03-06 08:00"));
        phone.tap(NEXT).tap("现任领导");
        assertTrue(phone.texts().containsAll(asList("学校概况详情", "2024-03-01 08:00", "党委书记、校长及副校长名单。")));
    }

    @Test
    public void eachSchoolNoticeRowListsItsOwnNoticesWithPaging() throws Exception {
        Phone phone = student().tap("通知公告").tap("校内通知");
        assertTrue(phone.shows("[置顶]关于期末考试安排的通知"));
        assertFalse(phone.shows("关于图书馆闭馆维护的通知"));
        phone.tap(NEXT).tap("关于图书馆闭馆维护的通知");
        assertTrue(phone.shows("图书馆3月9日闭馆维护一天。"));
        phone.back().back().tap("教学信息");
        assertTrue(phone.shows("教学信息：调课通知"));
        assertFalse(phone.shows("[置顶]关于期末考试安排的通知"));
    }

    @Test
    public void noticeSearchListsOnlyMatchesOfTheNoticeTypeAndOpensOne() throws Exception {
        Phone phone = student().tap("通知公告").tap("校内通知").tap("搜索").type("search_key", "考试").tap("搜索");
        // Searching before a search type is chosen gives only a toast, and no list is shown.
        assertEquals("未选择搜索类型", phone.toast());
        phone.choose("new_search_type", "标题").tap("搜索");
        assertTrue(phone.shows("[置顶]关于期末考试安排的通知"));
        assertTrue(phone.shows("关于补考考试报名的通知"));
        assertFalse(phone.shows("关于寒假放假的通知"));
        phone.tap("关于补考考试报名的通知");
        assertTrue(phone.shows("补考报名于3月8日截止。"));
        // Two backs return to the search form, where both the type and the key are changed; a
        // search with no match leaves only the back button, the title and the next-page row.
        phone.back().back().choose("new_search_type", "提交部门").type("search_key", "体育部").tap("搜索");
        assertEquals(asList("返回", "通知公告", NEXT), phone.texts());
    }

    @Test
    public void aPageThatFailedToLoadComesWithTheNextTap() throws Exception {
        Phone phone = student().tap("新闻");
        // The next tap must bring the same page, so the failed tap must neither advance the page
        // count nor remove the next-page row.
        failOnce(phone, "getNewsList");
        assertTrue(phone.tap(NEXT).shows("校友返校共话发展"));
        phone.back().tap("通知公告").tap("校内通知");
        failOnce(phone, "getNewsList");
        assertTrue(phone.tap(NEXT).shows("关于图书馆闭馆维护的通知"));
        // Recruiting pages come from a different call, getRecruitList, so that call is the one
        // made to fail here.
        phone.back().back().tap("校园招聘").tap("校园招聘");
        failOnce(phone, "getRecruitList");
        assertTrue(phone.tap(NEXT).shows("华电能源校园招聘公告"));
    }

    /** Taps the next-page row while the stand-in's call fails as a broken network does. */
    private static void failOnce(Phone phone, String call) throws Exception {
        // server.api(call, handler) returns the handler it replaces. The replacement throws
        // IOException on every request, and finally puts the old handler back even if the tap
        // throws, so later requests and tests are answered normally.
        CampusServer server = CampusServer.start();
        CampusServer.Handler handler = server.api(call, request -> {
            throw new IOException("网络中断");
        });
        try {
            phone.tap(NEXT);
        } finally {
            server.api(call, handler);
        }
    }

    @Test
    public void eachRecruitTypeListsItsPostingsPagesAndOpensOne() throws Exception {
        // The internship list must not show the pinned item of the campus recruiting list, and the
        // reverse check follows.
        Phone phone = student().tap("校园招聘").tap("实习招聘");
        assertTrue(phone.shows("启明网络暑期实习生招聘"));
        assertFalse(phone.shows("[置顶]星辰科技校园招聘"));
        phone.back().tap("校园招聘");
        assertTrue(phone.shows("[置顶]星辰科技校园招聘"));
        assertFalse(phone.shows("华电能源校园招聘公告"));
        phone.tap(NEXT).tap("华电能源校园招聘公告");
        assertTrue(phone.top() instanceof RecruitDetailPage);
        assertTrue(phone.texts().containsAll(asList("校园招聘详情", "华电能源集团", "第二批校园招聘开始报名。")));
    }
}
