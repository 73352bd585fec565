/*
 * Checks the teacher's research queries: the paper search filters by year range and by category, a
 * paper page that failed to load comes with the next scroll, and the arts lists show only this
 * teacher's records. research() logs in the teacher account and opens the research menu; shown()
 * reports, in the fixed order of PAPERS, which titles are on screen. The tall-screen qualifier
 * lets every result row be laid out at once, so shows() can see them all.
 */
package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import campus.CampusServer;
import campus.Phone;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ResearchTest {

    /**
     * The order of these titles is the order of the booleans in shown(); the sixth is not among
     * the results of the default query.
     */
    private static final String[] PAPERS = { "一类偏微分方程的解", "图神经网络的稀疏训练", "分布式存储的一致性协议",
            "高校课程推荐方法", "边缘计算任务调度", "量子算法综述" };

    @Test
    @Config(qualifiers = "h2000dp") // a screen tall enough for all the teacher's papers
    public void paperSearchNarrowsByYearsAndCategory() throws Exception {
        Phone phone = research().tap("理科科研").tap("查询");
        // The default query shows the first five titles.
        assertEquals("[true, true, true, true, true, false]", shown(phone));
        // Only the second paper falls in the years 2020 to 2022.
        phone.back().choose("paper_start", "2020").choose("paper_end", "2022").tap("查询");
        assertEquals("[false, true, false, false, false, false]", shown(phone));
        phone.back().choose("paper_start", "2000").choose("paper_category", "SCI").tap("查询");
        assertEquals("[true, false, false, false, false, false]", shown(phone));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aPaperPageThatFailedComesWithTheNextScroll() throws Exception {
        JsonObject study = CampusServer.start().data.getAsJsonObject("study");
        JsonArray papers = study.getAsJsonArray("papers");
        // Each added record is one string with fields separated by "<>". With the teacher's five
        // papers these six make 11 rows, so the first page of ten ends with the fifth added paper
        // and the sixth comes on the second page.
        for (int i = 1; i <= 6; i++) { // with the teacher's five, two pages of ten
            papers.add("20" + i + "<>新论文" + i + "<>2020<>数学学报<>王五<>SCI<>数学学院");
        }
        try {
            Phone phone = research().tap("理科科研").tap("查询");
            assertTrue(phone.shows("新论文5"));
            // Without the papers key the next page request fails, which must give the error toast.
            study.remove("papers");
            scroll(phone);
            assertEquals("连接服务器失败!", phone.toast());
            // With the data back, the next scroll asks for the same page again and must now show
            // the last paper.
            study.add("papers", papers);
            scroll(phone);
            assertTrue(phone.shows("新论文6"));
        } finally {
            study.add("papers", papers);
            for (int i = 1; i <= 6; i++) {
                papers.remove(papers.size() - 1);
            }
        }
    }

    @Test
    public void theArtsListsShowTheTeachersRecords() throws Exception {
        Phone phone = research().tap("文科科研").tap("项目查询");
        assertTrue(phone.shows("数字校园治理研究"));
        assertFalse(phone.shows("地方文化传承研究"));
        phone.back().tap("著作查询");
        assertTrue(phone.shows("著作名称："));
        assertTrue(phone.shows("偏微分方程数值解法"));
        assertFalse(phone.shows("近代史纲要"));
        phone.back().tap("论文查询");
        assertTrue(phone.shows("高校教学评价体系研究"));
        assertFalse(phone.shows("著作名称："));
        phone.back().tap("获奖查询");
        assertTrue(phone.shows("高等学校科学研究优秀成果奖"));
        assertFalse(phone.shows("优秀教学成果奖"));
    }

    private static Phone research() throws Exception {
        return Phone.start().login("wangwu", "ww123456").tap("我的科研");
    }

    /** The user drags the list up and lets go, so that it comes to rest at its end. */
    private static void scroll(Phone phone) {
        // The drag moves the finger 400 pixels up in steps and then releases, so the list comes to
        // rest at its last row, which is where the app asks for the next page; settle() lets the
        // work that triggers finish before the assertions run.
        ListView list = (ListView) phone.top().findViewById(android.R.id.list);
        long down = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_MOVE, x, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, x, 200, 0));
        phone.settle();
    }

    private static String shown(Phone phone) {
        // For example, only the first two titles on screen gives "[true, true, false, false,
        // false, false]".
        return Arrays.toString(Arrays.stream(PAPERS).map(phone::shows).toArray());
    }
}
