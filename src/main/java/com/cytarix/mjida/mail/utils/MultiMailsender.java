/*
 * Builds a JavaMail message from a MultiMailSenderInfo and sends it over SMTP. Both public methods
 * go through createMessage, which sets up a fresh session from the info's host, port and login,
 * addresses the message to every receiver, and attaches files when any are named;
 * sendMailtoMultiCC then adds the CC list before sending. The info object is only read, so one
 * instance can serve several sends. Failures surface as MessagingException, so whenever a method
 * returns, its result is true.
 */
package com.cytarix.mjida.mail.utils;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 发送邮件给多个收件人(receivers)，可带抄送(ccs)和附件
 */
public class MultiMailsender {

	/**
	 * 发送文本邮件给所有收件人
	 */
	public static boolean sendTextMail(MultiMailSenderInfo mailInfo) throws MessagingException {
		Transport.send(createMessage(mailInfo));
		return true;
	}

	/**
	 * 发送文本邮件给所有收件人，并抄送给所有抄送人
	 */
	public static boolean sendMailtoMultiCC(MultiMailSenderInfo mailInfo) throws MessagingException {
		Message msg = createMessage(mailInfo);
		// ccs must be set before this call; toAddresses reads its length, so a null array throws
		// NullPointerException.
		msg.setRecipients(Message.RecipientType.CC, toAddresses(mailInfo.ccs));
		Transport.send(msg);
		return true;
	}

	private static Message createMessage(final MultiMailSenderInfo info) throws MessagingException {
		Properties p = new Properties();
		p.put("mail.smtp.host", info.mailServerHost);
		p.put("mail.smtp.port", info.mailServerPort);
		// With validate false, no authenticator is given and the server gets no login. With
		// validate true, MyAuthenticator supplies userName and password when the server asks for
		// them.
		p.put("mail.smtp.auth", info.validate ? "true" : "false");
		Session session = Session.getInstance(p, info.validate ? new MyAuthenticator(info.userName, info.password) : null);
		MimeMessage msg = new MimeMessage(session);
		msg.setFrom(new InternetAddress(info.fromAddress));
		msg.setRecipients(Message.RecipientType.TO, toAddresses(info.receivers));
		msg.setSubject(info.subject, "utf-8");
		msg.setSentDate(new Date());
		// A null attachment array gives a single-part text message. Any array, even an empty one,
		// gives a multipart message whose first part is the text.
		if (info.attachFileNames == null) {
			msg.setText(info.content, "utf-8");
			return msg;
		}
		Multipart mp = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(info.content, "utf-8");
		mp.addBodyPart(text);
		for (String name : info.attachFileNames) {
			MimeBodyPart att = new MimeBodyPart();
			FileDataSource fds = new FileDataSource(name);
			att.setDataHandler(new DataHandler(fds));
			// The attachment keeps only the file's own name: "/sdcard/a/report.pdf" is sent as
			// "report.pdf".
			att.setFileName(fds.getName());
			mp.addBodyPart(att);
		}
		msg.setContent(mp);
		return msg;
	}

	private static InternetAddress[] toAddresses(String[] addrs) throws MessagingException {
		InternetAddress[] ret = new InternetAddress[addrs.length];
		for (int i = 0; i < addrs.length; i++) {
			ret[i] = new InternetAddress(addrs[i].trim());
		}
		return ret;
	}

	/**
	 * 发送邮件所需的信息：服务器、登录、发件人、收件人、抄送、主题、内容、附件
	 */
	public static class MultiMailSenderInfo {
		private String mailServerHost;
		/**
		 * Stored as a string property; 25 is used unless setMailServerPort changes it.
		 */
		private String mailServerPort = "25";
		private boolean validate = false;
		private String userName;
		private String password;
		private String fromAddress;
		private String toAddress;
		private String subject;
		private String content;
		private String[] attachFileNames;
		private String[] receivers;
		private String[] ccs;

		public void setMailServerHost(String mailServerHost) {
			this.mailServerHost = mailServerHost;
		}

		public void setMailServerPort(String mailServerPort) {
			this.mailServerPort = mailServerPort;
		}

		public void setValidate(boolean validate) {
			this.validate = validate;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setFromAddress(String fromAddress) {
			this.fromAddress = fromAddress;
		}

		// 收件人原文(可为逗号分隔的多个地址)，发送时用 receivers
		public void setToAddress(String toAddress) {
			this.toAddress = toAddress;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setAttachFileNames(String[] attachFileNames) {
			this.attachFileNames = attachFileNames;
		}

		public void setReceivers(String[] receivers) {
			this.receivers = receivers;
		}

		public void setCcs(String[] ccs) {
			this.ccs = ccs;
		}
	}
}
