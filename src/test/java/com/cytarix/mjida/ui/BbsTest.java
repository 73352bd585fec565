/*
 * Tests of the campus forum through Phone and CampusServer. They cover board and topic display
 * with floors and avatars, and paging that appends below without repeating the pinned topic. They
 * also cover recovery from a failed first load, group boards, replying, posting, and the BBS
 * account check and registration. Two tests swap a server endpoint for one that throws
 * CampusServer.Fail and put the old handler back in finally, so later tests get normal responses.
 */
package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import campus.CampusServer;
import campus.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BbsTest {

    @Test
    public void aTopicShowsItsRepliesAndTheAvatars() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校园论坛");
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("校园生活", "测试", "求职招聘", "更多版块")));
        phone.tap("测试").tap("测试话题11");
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("测试话题11", "楼主 发表于Test版",
                "第11个测试话题的正文。", "1楼 发表于Test版", "沙发！", "2楼 发表于Test版", "欢迎常来。")));
        // The avatar is compared with bbs_reg_gq by the colour of its centre pixel, since the
        // shown bitmap and a freshly decoded one are different objects.
        Bitmap avatar = ((BitmapDrawable) ((ImageView) phone.top().findViewById(com.cytarix.mjida.R.id.bbs_profile))
                .getDrawable()).getBitmap();
        Bitmap gq = BitmapFactory.decodeResource(phone.top().getResources(), com.cytarix.mjida.R.drawable.bbs_reg_gq);
        assertEquals(gq.getPixel(gq.getWidth() / 2, gq.getHeight() / 2), avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
    }

    @Test
    public void theNextPageIsAddedBelowWithoutThePinnedTopicAgain() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校园论坛").tap("测试");
        assertTrue(phone.shows("[置顶]测试版版规"));
        phone.tap("点击加载下一页");
        // 测试话题1 appears only once the next page has been loaded.
        assertTrue(phone.shows("测试话题1"));
        // 12 topics and the next-page row
        assertEquals(13, ((ListView) phone.top().findViewById(android.R.id.list)).getCount());
    }

    @Test
    public void afterAFailedFirstLoadTheNextPageRowLoadsTheBoard() throws Exception {
        // api returns the handler it replaces, and it is kept here so finally can restore it.
        CampusServer.Handler topics = CampusServer.start().api("newbbs/getNewTopicList", request -> {
            throw new CampusServer.Fail("999", "系统繁忙");
        });
        Phone phone;
        try {
            phone = Phone.start().login("zhangsan", "zs123456").tap("校园论坛").tap("测试");
            assertEquals("系统繁忙，请稍候再试...", phone.toast());
        } finally {
            // The handler is restored before the next-page tap, which must then load the board
            // from its first page, pinned topic included.
            CampusServer.start().api("newbbs/getNewTopicList", topics);
        }
        phone.tap("点击加载下一页");
        assertTrue(phone.shows("[置顶]测试版版规"));
        assertTrue(phone.shows("测试话题11"));
    }

    @Test
    public void moreBoardsLeadToAGroupsBoardsAndTheirTopics() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校园论坛").tap("更多版块").tap("学术科学");
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("数学", "物理")));
        assertTrue(phone.tap("数学").shows("求推荐数学分析教材"));
    }

    @Test
    public void aReplyShowsInTheTopic() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校园论坛").tap("测试").tap("测试话题11").tap("回复");
        assertTrue(phone.shows("回复楼主"));
        // An empty reply is refused with this toast.
        assertEquals("内容不能为空!", phone.tap("发表").toast());
        // After posting, 确定 dismisses the confirmation, and reopening the topic fetches it again
        // with the new floor.
        phone.type("postContent", "顶一下").tap("发表").tap("确定").back().tap("测试话题11");
        // The reply is the third floor and is credited as tester(小测).
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("tester(小测)", "3楼 发表于Test版", "顶一下")));
    }

    @Test
    public void aNewTopicShowsOnItsBoard() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校园论坛").tap("校园生活").tap("发帖");
        phone.type("postTitle", "周末去爬山").type("postContent", "有人一起吗？").tap("发表");
        // A successful post shows 发表成功 and 确定 leads back; the board, opened again, must list the
        // new title.
        assertTrue(phone.shows("发表成功"));
        phone.tap("确定").back().tap("校园生活");
        assertTrue(phone.shows("周末去爬山"));
    }

    @Test
    public void aFailedLookupOfTheBbsIdsIsShownNotTakenForNoAccount() throws Exception {
        CampusServer.Handler ids = CampusServer.start().api("newbbs/getUserBbsId", request -> {
            throw new CampusServer.Fail("999", "系统繁忙");
        });
        try {
            Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校园论坛").tap("测试").tap("发帖");
            assertEquals("系统繁忙，请稍候再试...", phone.toast());
            // A failed lookup must show the server's message, not the prompt meant for users
            // without a BBS id.
            assertFalse(phone.shows("您还没有bbs账号,要注册吗?"));
        } finally {
            CampusServer.start().api("newbbs/getUserBbsId", ids);
        }
    }

    @Test
    public void aUserWithoutABbsIdRegistersOne() throws Exception {
        Phone phone = Phone.start().login("lisi", "ls123456").tap("校园论坛").tap("测试").tap("发帖");
        assertTrue(phone.shows("您还没有bbs账号,要注册吗?"));
        phone.tap("确定").type("bbs_reg_userid", "tester").type("bbs_reg_passwd", "li123")
                .type("bbs_reg_passwd2", "li124").type("bbs_reg_username", "小李");
        // The checks run in order: mismatched passwords first, then an id already taken (tester),
        // then success with a free id.
        assertEquals("两次输入的密码不一致", phone.tap("注册").toast());
        assertEquals("代号tester已被注册", phone.type("bbs_reg_passwd2", "li123").tap("注册").toast());
        assertEquals("注册成功", phone.type("bbs_reg_userid", "lisi2024").tap("注册").toast());
        // Posting now uses the newly registered id.
        assertTrue(phone.tap("发帖").shows("lisi2024"));
    }
}
