/*
 * Robolectric tests of the mail feature, driven through Phone against CampusServer. They cover
 * folder counts and inbox paging, message display and attachment saving, and a mail with an
 * unreadable part. They also cover sending with cc and attachments, and reply and forward. The
 * inbox helper logs in, opens 邮件系统 then 收件, and taps the default-inbox row, whose text changes
 * with the counts. One test writes straight to the server's IMAP store and removes its message in
 * a finally block, so other tests see the usual mailbox.
 */
package com.cytarix.mjida.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import campus.CampusServer;
import campus.Phone;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

@RunWith(RobolectricTestRunner.class)
public class MailTest {

    /** The account's inbox, opened from the home grid through the folder list. */
    private static Phone inbox(String username, String password) throws Exception {
        Phone phone = Phone.start().login(username, password).tap("邮件系统").tap("收件");
        // The row is matched by prefix because it ends with counts such as （共12封，未读9封）, which
        // differ per account and after mail is sent. If no row matches, the failure carries
        // phone.describe() for diagnosis.
        for (String text : phone.texts()) {
            if (text.startsWith("默认收件箱（")) {
                return phone.tap(text);
            }
        }
        throw new AssertionError(phone.describe());
    }

    @Test
    public void foldersShowCountsAndTheInboxPagesTenAtATimeNewestFirst() throws Exception {
        Phone phone = Phone.start().login("wangwu", "ww123456").tap("邮件系统").tap("收件");
        assertTrue(phone.shows("默认收件箱（共12封，未读9封）"));
        assertTrue(phone.shows("Sent（共1封，未读0封）"));
        phone.tap("默认收件箱（共12封，未读9封）");
        ListView list = (ListView) phone.top().findViewById(android.R.id.list);
        assertTrue(phone.shows("会议通知"));
        // Twelve mails paged ten at a time: ten rows plus the next-page row make 11, and the
        // second page brings it to 12 plus the row, 13.
        assertEquals(11, list.getCount());
        assertTrue(phone.shows("校园通知 3"));
        assertFalse(phone.shows("校园通知 2"));
        phone.tap("点击加载下一页");
        assertTrue(phone.shows("校园通知 1"));
        assertEquals(13, list.getCount());
        // With nothing left to load, another tap leaves the count at 13.
        phone.tap("点击加载下一页");
        assertEquals(13, list.getCount());
    }

    @Test
    public void aMessageShowsItsBodyAndSavesItsAttachment() throws Exception {
        Phone phone = inbox("wangwu", "ww123456").tap("会议通知");
        assertTrue(phone.shows("主题：会议通知"));
        assertTrue(phone.shows("发件人：办公室 <office@mail.campus.example>"));
        assertTrue(phone.shows("收件人：wangwu@mail.campus.example"));
        assertTrue(phone.shows("请查收附件中的会议议程。"));
        // An older file of the same name gives way to the attachment, which a second tap opens again.
        phone.file(CommAppConstants.WY_MAIL_ATTACH + "agenda.pdf", "上学期的议程").tap("agenda.pdf");
        assertEquals("下载成功", phone.toast());
        File saved = new File(Environment.getExternalStorageDirectory(), CommAppConstants.WY_MAIL_ATTACH + "agenda.pdf");
        // The bytes are read as ISO-8859-1 so each byte maps to one char and the PDF header can be
        // compared as text; the older content must have been overwritten.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF-1.1"));
        // The first entry of phone.outside must carry the PDF MIME type.
        assertEquals("application/pdf", phone.outside.get(0).getType());
        phone.tap("agenda.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF-1.1"));
        phone.back().tap("期末考试安排");
        // This message's body goes to the web view, and the plain-text view is hidden.
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, phone.top().findViewById(R.id.tv_content).getVisibility());
    }

    @Test
    public void aMailThatCannotBeReadLeavesNoTextInTheNextOne() throws Exception {
        CampusServer.start();
        // Its second part is 8-bit text of a charset the sender didn't know.
        MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()));
        mail.setFrom(new InternetAddress("office@mail.campus.example"));
        mail.setSubject("旧系统来信", "UTF-8");
        mail.setSentDate(new Date());
        MimeMultipart parts = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText("旧系统的正文", "UTF-8");
        parts.addBodyPart(text);
        MimeBodyPart unknown = new MimeBodyPart();
        unknown.setDataHandler(new DataHandler(new ByteArrayDataSource("text".getBytes(), "text/plain; charset=unknown-8bit")));
        parts.addBodyPart(unknown);
        mail.setContent(parts);
        // The message is appended over IMAP straight into lisi's INBOX, without going through the
        // app.
        Store store = Session.getInstance(new Properties()).getStore("imap");
        store.connect("mails.campus.example", "lisi@mails.campus.example", "ls123456");
        store.getFolder("INBOX").appendMessages(new Message[] { mail });
        store.close();
        try {
            // Opening the broken mail must not stop the walk, and the next mail opened must show
            // its own body.
            assertTrue(inbox("lisi", "ls123456").tap("旧系统来信").back().tap("开题报告安排").shows("开题报告会定于下月举行。"));
        } finally {
            store.connect("mails.campus.example", "lisi@mails.campus.example", "ls123456");
            Folder box = store.getFolder("INBOX");
            box.open(Folder.READ_WRITE);
            // Every message's DELETED flag is set to whether its subject matches, so only the
            // appended mail is flagged; close(true) expunges it.
            for (Message m : box.getMessages()) {
                m.setFlag(Flags.Flag.DELETED, "旧系统来信".equals(m.getSubject()));
            }
            box.close(true);
            store.close();
        }
    }

    @Test
    public void mailWithCcAndAttachmentsArrivesInBothInboxes() throws Exception {
        // Files are placed on storage first so the attachment pickers can list plan.doc and
        // photo.png.
        Phone phone = Phone.start().file("Download/plan.doc", "实验计划").file("DCIM/photo.png", "照片")
                .login("wangwu", "ww123456").tap("邮件系统").tap("发件")
                .type("et_to", "zhangsan mails.campus.example").type("et_cc", "lisi@mails.campus.example")
                .type("et_sub", "实验安排").type("et_content", "请看附件。")
                .tap("添加附件").tap("go_doc").tap("plan.doc")
                .tap("添加附件").tap("go_img").tap("child_checkbox").tap("确定")
                .tap("发送");
        // The first To value is not a valid address, so sending fails; correcting only et_to and
        // tapping 发送 again succeeds.
        assertEquals("邮件发送失败，请检查！", phone.toast());
        phone.type("et_to", "zhangsan@mails.campus.example").tap("发送");
        assertEquals("发送成功", phone.toast());
        assertTrue(inbox("zhangsan", "zs123456").shows("实验安排"));
        // lisi got the mail only as cc, yet the header shows zhangsan as the recipient, and both
        // attachment names are listed.
        Phone lisi = inbox("lisi", "ls123456").tap("实验安排");
        assertTrue(lisi.shows("收件人：zhangsan@mails.campus.example"));
        assertTrue(lisi.shows("plan.doc"));
        assertTrue(lisi.shows("photo.png"));
    }

    @Test
    public void replyAndForwardArrive() throws Exception {
        Phone phone = inbox("wangwu", "ww123456").tap("作业提交").tap("回复");
        assertTrue(phone.shows("张三 <zhangsan@mails.campus.example>"));
        phone.type("et_content", "收到，谢谢。").tap("发送");
        assertEquals("发送成功", phone.toast());
        // Forwarding takes its recipients in et_tos and is confirmed with 确定.
        phone.back().tap("会议通知").tap("转发").type("et_tos", "lisi@mails.campus.example").tap("确定");
        assertEquals("已转发", phone.toast());
        // Replies and forwards arrive with Re: and Fwd: before the subject, and the forwarded mail
        // keeps agenda.pdf.
        assertTrue(inbox("zhangsan", "zs123456").tap("Re:作业提交").shows("收到，谢谢。"));
        assertTrue(inbox("lisi", "ls123456").tap("Fwd:会议通知").shows("agenda.pdf"));
    }
}
