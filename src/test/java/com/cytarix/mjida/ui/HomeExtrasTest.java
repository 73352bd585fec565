/*
 * Tests of home-screen extras: switching a function off and on in the store and seeing Main's grid
 * follow, applying a background picked in Settings, opening About, and opening a message in full.
 */
package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import campus.Phone;

import com.cytarix.mjida.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeExtrasTest {

    @Test
    public void theStoreTakesAFunctionOffTheGridAndBringsItBack() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("添加");
        assertTrue(phone.top() instanceof AppStore);
        assertTrue(phone.shows("本科生成绩"));
        // tap("开关", "新闻") toggles 新闻; after back, Main's grid must drop it while 通知公告 stays.
        phone.tap("开关", "新闻").back();
        assertTrue(phone.top() instanceof Main);
        assertTrue(phone.shows("通知公告"));
        assertFalse(phone.shows("新闻"));
        phone.tap("添加").tap("开关", "新闻").back();
        assertTrue(phone.shows("新闻"));
    }

    @Test
    public void aBackgroundChosenInSettingsShowsOnMain() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("设置").tap("更换背景").tap("更换背景3").back();
        ViewGroup content = (ViewGroup) phone.top().findViewById(android.R.id.content);
        // 更换背景3 is the third entry of Setting.BACKGROUNDS, main4, and Main must apply it to the
        // first child of its content view.
        assertEquals(R.drawable.main4, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aboutOpensFromSettings() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("设置").tap("关于我们");
        assertTrue(phone.top() instanceof About);
    }

    @Test
    public void theMessagesListOpensAMessageWhole() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("消息");
        assertTrue(phone.shows("新功能上线"));
        phone.tap("系统维护通知");
        assertTrue(phone.top() instanceof MessageDetailPage);
        // The detail page shows the title, the time and the whole body.
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("系统维护通知", "2026-12-10 09:30:00",
                "本周六凌晨0:00至6:00系统维护，期间暂停服务。")));
    }
}
