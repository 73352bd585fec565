package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import campus.Phone;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ResearchTest {

    private static final String[] PAPERS = { "一类偏微分方程的解", "图神经网络的稀疏训练", "分布式存储的一致性协议",
            "高校课程推荐方法", "边缘计算任务调度", "量子算法综述" };

    @Test
    @Config(qualifiers = "h2000dp") // a screen tall enough for all the teacher's papers
    public void paperSearchNarrowsByYearsAndCategory() throws Exception {
        Phone phone = research().tap("理科科研").tap("查询");
        assertEquals("[true, true, true, true, true, false]", shown(phone));
        phone.back().choose("paper_start", "2020").choose("paper_end", "2022").tap("查询");
        assertEquals("[false, true, false, false, false, false]", shown(phone));
        phone.back().choose("paper_start", "2000").choose("paper_category", "SCI").tap("查询");
        assertEquals("[true, false, false, false, false, false]", shown(phone));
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

    private static String shown(Phone phone) {
        return Arrays.toString(Arrays.stream(PAPERS).map(phone::shows).toArray());
    }
}
