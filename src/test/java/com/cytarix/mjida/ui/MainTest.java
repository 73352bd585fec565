/*
 * Tests of the home screen and login: the login dialog over Main, the welcome line and student
 * functions, and a wrong password. They also cover a profile that fails to load or lacks an
 * identity, an empty username, and the update offer. Tests that change CampusServer's account or
 * version data restore it in finally blocks.
 */
package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import campus.CampusServer;
import campus.Phone;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startShowsTheLoginDialogOverTheHomeScreen() throws Exception {
        Phone phone = Phone.start();
        assertTrue(phone.top() instanceof Main);
        phone.type("dialog_login_name", "zhangsan").type("dialog_login_password", "zs123456");
        assertTrue(phone.texts().containsAll(java.util.Arrays.asList("zhangsan", "记住密码", "登录")));
    }

    @Test
    public void loginShowsTheWelcomeAndTheStudentsFunctions() throws Exception {
        Phone student = Phone.start().login("zhangsan", "zs123456");
        assertTrue(student.shows("欢迎您，张三"));
        assertTrue(student.shows("本科生成绩"));
        assertFalse(student.shows("研究生成绩"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsTheDialog() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "wrong");
        // The server's own message is shown as a toast, and the dialog stays for another try.
        assertEquals("用户名或密码错误", phone.toast());
        assertTrue(phone.shows("登录"));
        assertFalse(phone.shows("欢迎您，张三"));
    }

    @Test
    public void loginWithAFailedProfileOrOneWithoutIdentityClosesTheDialogAndTheWait() throws Exception {
        JsonObject user = CampusServer.start().account("zhangsan");
        JsonObject profile = user.getAsJsonObject("profile");
        // Without a profile the follow-up request fails, yet the login must still close the
        // dialog.
        user.remove("profile");
        try {
            Phone phone = Phone.start().login("zhangsan", "zs123456");
            assertEquals("网络连接失败，请检查网络设置", phone.toast());
            assertFalse(phone.shows("登录"));
            user.add("profile", profile);
            // An empty shenfen must still reach the welcome line and clear the 正在查询 wait text.
            profile.addProperty("shenfen", "");
            phone = Phone.start().login("zhangsan", "zs123456");
            assertTrue(phone.shows("欢迎您，张三"));
            assertFalse(phone.shows("正在查询，请稍候…"));
        } finally {
            user.add("profile", profile);
            profile.addProperty("shenfen", "student");
        }
    }

    @Test
    public void emptyNameIsRefusedBeforeAnyRequest() throws Exception {
        // An empty name gets this toast, and the dialog stays.
        Phone phone = Phone.start().login("", "zs123456");
        assertEquals("请输入用户名！", phone.toast());
        assertTrue(phone.shows("登录"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        JsonObject version = CampusServer.start().data.getAsJsonObject("version");
        // A versionCode of 2 on the server makes Main offer an update; once it is set back to 1,
        // no offer is made.
        version.addProperty("versionCode", 2);
        try {
            Phone phone = Phone.start();
            assertTrue(phone.shows("发现新版本 1.0\n当前版本"));
            phone.tap("立即更新");
            // The downloaded package is handed out with the APK MIME type.
            assertEquals("application/vnd.android.package-archive", phone.outside.get(0).getType());
        } finally {
            version.addProperty("versionCode", 1);
        }
        assertFalse(Phone.start().shows("立即更新"));
    }
}
