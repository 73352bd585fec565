/*
 * Checks score and people screens: a graduate's own scores, the refusal for an account with no
 * student number, moving between an undergraduate's terms, including a failed load, a faculty's
 * detail page, and a teacher's students grouped by status with one student's scores. Each test
 * logs in through Phone; the tests that edit the server's data restore it in finally.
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
public class ScoreFacultyStudentTest {

    @Test
    public void aGraduateSeesOwnScores() throws Exception {
        Phone phone = Phone.start().login("lisi", "ls123456").tap("研究生成绩");
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("矩阵论", "88", "开课学年:2023学年", "未录入", "未开课")));
    }

    @Test
    public void aGraduateWithoutStudentNumberGetsMainsToast() throws Exception {
        // A blank student number must make the app refuse the graduate scores screen; finally puts
        // the number back.
        JsonObject profile = CampusServer.start().account("lisi").getAsJsonObject("profile");
        profile.addProperty("xuehao", "");
        try {
            Phone phone = Phone.start().login("lisi", "ls123456").tap("研究生成绩");
            assertEquals("该功能只提供研究生使用！", phone.toast());
            assertTrue(phone.top() instanceof Main);
        } finally {
            profile.addProperty("xuehao", "2023520101");
        }
    }

    @Test
    public void undergraduateScoresOpenAtTheLastTermAndMoveToTheOther() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("本科生成绩");
        assertTrue(phone.shows("2025-2026学年第一学期"));
        assertTrue(phone.shows("线性代数"));
        // The text taps are by view id, and the left arrow leads to the earlier term.
        phone.tap("scoreinfo_details_to_left_tv");
        assertTrue(phone.shows("2024-2025学年第二学期"));
        assertTrue(phone.shows("高等数学"));
        assertFalse(phone.shows("线性代数"));
        JsonObject study = CampusServer.start().data.getAsJsonObject("study");
        // Removing the scores makes the request for the later term fail; the data is restored
        // right after the tap and before the assertions.
        JsonElement scores = study.remove("scores");
        try {
            phone.tap("scoreinfo_details_to_right_tv");
        } finally {
            study.add("scores", scores);
        }
        assertTrue(phone.shows("2025-2026学年第一学期"));
        assertFalse(phone.shows("高等数学")); // a failed request shows no other term's scores
    }

    @Test
    public void aFacultysDetail() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("院系介绍");
        assertTrue(phone.shows("数学学院"));
        phone.tap("计算机学院");
        assertTrue(phone.shows("计算机学院"));
        // The faculty's text is read with html() from ClassroomBusTimetableTest because it appears
        // as an HTML page rather than among the screen's texts.
        assertTrue(ClassroomBusTimetableTest.html(phone).contains("软件工程"));
    }

    @Test
    public void aTeachersStudentsByGroupAndAStudentsScores() throws Exception {
        // Students are listed by status, so a student still studying must not appear among the
        // finished ones.
        Phone phone = Phone.start().login("wangwu", "ww123456").tap("我的学生").tap("已结业硕士研究生");
        assertTrue(phone.shows("刘洋"));
        assertFalse(phone.shows("陈晨"));
        phone.back().tap("在读硕士研究生").tap("陈晨");
        assertTrue(phone.shows("2023520201"));
        phone.tap("成绩查询 ▶");
        assertTrue(phone.shows("机器学习"));
        assertTrue(phone.shows("91"));
    }
}
