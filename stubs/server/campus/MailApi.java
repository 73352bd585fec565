/*
 * Stand-in for the campus servers (see CampusServer): campus mail, mail.campus.example (teachers) and
 * mails.campus.example (everyone else), SMTP on port 25 and IMAP on 143, both served by one GreenMail on the
 * address those names resolve to. Its accounts are the seed's users (user@host, login password) and their
 * folders and messages are the seed's "mail" section; mail sent to them arrives in their inboxes.
 */
package campus;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.icegreen.greenmail.imap.ImapHostManager;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.activation.DataHandler;
import jakarta.mail.Flags;
import jakarta.mail.Message;
import jakarta.mail.Part;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import java.net.InetAddress;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

final class MailApi {

    private MailApi() {
    }

    static void register(CampusServer server) {
        try {
            start(server);
        } catch (Exception e) {
            throw new IllegalStateException("mail stand-in did not start", e);
        }
    }

    private static void start(CampusServer server) throws Exception {
        String address = InetAddress.getByName("mail.campus.example").getHostAddress();
        GreenMail mail = new GreenMail(new ServerSetup[] { new ServerSetup(25, address, "smtp"), new ServerSetup(143, address, "imap") });
        mail.start();
        ImapHostManager folders = mail.getManagers().getImapHostManager();
        JsonObject seed = server.data.getAsJsonObject("mail");
        for (JsonElement account : server.data.getAsJsonArray("users")) {
            String name = account.getAsJsonObject().get("username").getAsString();
            String shenfen = account.getAsJsonObject().getAsJsonObject("profile").get("shenfen").getAsString();
            String email = name + "@" + ("teacher".equals(shenfen) ? "mail" : "mails") + ".campus.example";
            GreenMailUser user = mail.setUser(email, email, account.getAsJsonObject().get("password").getAsString());
            if (!seed.has(name)) {
                continue;
            }
            for (Map.Entry<String, JsonElement> folder : seed.getAsJsonObject(name).entrySet()) {
                MailFolder box = "INBOX".equals(folder.getKey()) ? folders.getInbox(user) : folders.createMailbox(user, folder.getKey());
                for (JsonElement message : folder.getValue().getAsJsonArray()) {
                    JsonObject m = message.getAsJsonObject();
                    box.appendMessage(message(m, email), m.has("seen") ? new Flags(Flags.Flag.SEEN) : new Flags(), new Date());
                }
            }
        }
    }

    /** A seeded message: from, subject, date, text (html when "html"), to (else the owner), one attachment. */
    private static MimeMessage message(JsonObject m, String owner) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress(m.get("from").getAsString()));
        message.setRecipients(Message.RecipientType.TO, m.has("to") ? m.get("to").getAsString() : owner);
        message.setSubject(m.get("subject").getAsString(), "UTF-8");
        String type = (m.has("html") ? "text/html" : "text/plain") + "; charset=UTF-8";
        if (m.has("attachment")) {
            JsonObject a = m.getAsJsonObject("attachment");
            MimeBodyPart text = new MimeBodyPart();
            text.setContent(m.get("text").getAsString(), type);
            MimeBodyPart file = new MimeBodyPart();
            file.setDataHandler(new DataHandler(new ByteArrayDataSource(Base64.getDecoder().decode(a.get("data").getAsString()), a.get("type").getAsString())));
            file.setFileName(a.get("name").getAsString());
            file.setDisposition(Part.ATTACHMENT);
            message.setContent(new MimeMultipart(text, file));
        } else {
            message.setContent(m.get("text").getAsString(), type);
        }
        message.saveChanges();
        message.setHeader("Date", m.get("date").getAsString());
        return message;
    }
}
