/*
 * Checks the network-service screens end to end: card login, recharging a line from the card
 * balance, moving a line, viewing a line's details and opening a new line. Several tests read or
 * edit the server's JSON data directly, and each one puts that data back in a finally block,
 * because the data is shared with later tests. cardLogin and openForm build the common tap
 * sequences so that each test starts from a filled form.
 */
package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import campus.CampusServer;
import campus.Phone;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetTest {

    /**
     * Expects the network menu on top: it opens the recharge entry, fills the card login fields by
     * their view id names and confirms. It returns the same Phone, so calls can be chained or
     * toasts checked.
     */
    private static Phone cardLogin(Phone phone, String password) {
        return phone.tap("费用续存").type("login_txt_sno", "20240101").type("login_txt_spwd", password).tap("确定");
    }

    /** The open-account form, after the card login and the agreement, with its text fields filled. */
    private static Phone openForm(Phone phone) {
        // Area and usage time are left unchosen, so a caller can pick them itself or, as the
        // empty-area test does, submit without them.
        return phone.tap("网络开户").type("login_txt_sno", "20240101").type("login_txt_spwd", "246810").tap("确定")
                .tap("我已阅读并同意以上协议").tap("下一步").type("net_open_info_cardSF", "220102200601011234")
                .type("net_open_info_moble", "13800000000").type("net_open_info_address", "朝阳校区5舍")
                .type("net_open_info_psyadd", "001A2B3C4D5E");
    }

    /** The text shown n places after the given one. */
    private static double after(Phone phone, String text, int n) {
        // indexOf finds only the first occurrence of text, and the value n places further on is
        // parsed. For example, with texts ["label", "52.5"], after(phone, "label", 1) gives 52.5;
        // for a line, n = 2 skips the one entry between its address and its balance. A text that
        // is absent gives index -1 and so reads near the start of the list, and a non-number there
        // throws NumberFormatException.
        List<String> texts = phone.texts();
        return Double.parseDouble(texts.get(texts.indexOf(text) + n));
    }

    @Test
    public void rechargeMovesMoneyFromTheCardToTheLine() throws Exception {
        Phone phone = cardLogin(Phone.start().login("zhangsan", "zs123456").tap("网络服务"), "246810");
        // Both balances are read before paying, so the checks below compare differences (card
        // minus 10, line plus 10) and hold whatever the stored balances were after earlier runs.
        double card = after(phone, "校园卡余额：", 1);
        double line = after(phone, "10.60.1.24", 2);
        phone.tap("10.60.1.24").choose("net_rechange_netmoney", "10").tap("确认支付");
        assertEquals("支付成功", phone.toast());
        // Going back and logging in with the card again makes the screen load the balances anew,
        // so the assertions see what was stored and not values kept on screen.
        cardLogin(phone.back(), "246810");
        assertEquals(card - 10, after(phone, "校园卡余额：", 1), 0.001);
        assertEquals(line + 10, after(phone, "10.60.1.24", 2), 0.001);
        // The line's balance is checked a second time on a separate screen, the detail query,
        // which must agree with the recharge screen.
        phone.back().tap("信息查询").tap("10.60.1.24");
        assertEquals(line + 10, after(phone, "网费剩余：", 1), 0.001);
    }

    @Test
    public void wrongCardPasswordIsRefused() throws Exception {
        Phone phone = cardLogin(Phone.start().login("zhangsan", "zs123456").tap("网络服务"), "000000");
        assertEquals("校园卡号或校园卡密码有误，请重新输入！", phone.toast());
        assertTrue(phone.top() instanceof NetSeriesLoginActivity);
    }

    @Test
    public void moveChangesTheLinesAreaAddressAndPhone() throws Exception {
        // System.nanoTime() % 1000 adds a suffix from 0 to 999, so the address differs from what
        // an earlier run stored, and the final check proves this submission was saved.
        String address = "朝阳校区7舍" + System.nanoTime() % 1000;
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("网络服务").tap("网络迁移").tap("迁移");
        // The line's current phone number is shown before it is changed.
        assertTrue(phone.shows("0431-85160023"));
        phone.type("netmove_after_phone", "0431-88889999").choose("netmove_after_area", "朝阳校区")
                .type("netmove_after_address", address).choose("netmove_after_mark", "搬家").tap("提交").tap("确定");
        // Reopening the move screen reloads the line, so the new area, address and phone come from
        // the server.
        phone.tap("迁移");
        assertTrue(phone.texts().containsAll(List.of("朝阳校区", address, "0431-88889999")));
    }

    @Test
    public void detailsShowOneLineOfTheProfile() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("网络服务").tap("信息查询");
        assertTrue(phone.texts().containsAll(List.of("张三", "10.60.1.23", "10.60.1.24")));
        phone.tap("10.60.1.24");
        assertTrue(phone.texts().containsAll(List.of("00:1A:2B:3C:4D:02", "10.60.1.1", "10.60.1.24")));
    }

    @Test
    public void withNoAreaToChooseTheFormsSaySoInsteadOfSending() throws Exception {
        // Empties the area list so that neither form offers an area; the original array is kept in
        // areas and restored in finally.
        JsonObject net = CampusServer.start().data.getAsJsonObject("net");
        JsonArray areas = net.getAsJsonArray("net_area");
        net.add("net_area", new JsonArray());
        try {
            // Neither the new area nor the move reason is chosen, so submitting must be refused
            // before anything is sent.
            Phone phone = Phone.start().login("zhangsan", "zs123456").tap("网络服务").tap("网络迁移").tap("迁移")
                    .type("netmove_after_phone", "0431-88889999").type("netmove_after_address", "朝阳校区7舍").tap("提交");
            assertEquals("新区域或迁移原因未选择", phone.toast());
            // Two backs return to the network menu; openForm fills every text field but chooses
            // nothing.
            openForm(phone.back().back()).tap("提交");
            assertEquals("使用时间、开户区域或邮箱后缀未选择", phone.toast());
        } finally {
            net.add("net_area", areas);
        }
    }

    @Test
    public void aNewLineIsOpenedFromTheMenuForTheChosenTime() throws Exception {
        CampusServer server = CampusServer.start();
        JsonObject user = server.account("zhangsan"), net = server.data.getAsJsonObject("net");
        // Deep copies of the profile and of the card record let finally undo both the added line
        // and whatever the opening changes in the card record.
        JsonObject profile = user.getAsJsonObject("profile").deepCopy(), card = net.getAsJsonObject("zhangsan").deepCopy();
        try {
            Phone phone = openForm(Phone.start().login("zhangsan", "zs123456").tap("网络服务"));
            phone.choose("net_open_info_area", "朝阳校区").choose("net_open_info_season", "一年").tap("提交").tap("确定");
            JsonObject opened = user.getAsJsonObject("profile");
            JsonArray ips = opened.getAsJsonArray("ip");
            // The newly opened line is taken as the last entry of the profile's ip array.
            String ip = ips.get(ips.size() - 1).getAsString();
            assertEquals("一年", opened.getAsJsonObject("ip_info").getAsJsonObject(ip).get("times").getAsString());
            // A new Phone session means the details shown come from the stored profile and not
            // from the screen that did the opening.
            phone = Phone.start().login("zhangsan", "zs123456").tap("网络服务").tap("信息查询").tap(ip);
            assertTrue(phone.texts().containsAll(List.of("朝阳校区", "朝阳校区5舍", "001A2B3C4D5E")));
        } finally {
            user.add("profile", profile);
            net.add("zhangsan", card);
        }
    }
}
