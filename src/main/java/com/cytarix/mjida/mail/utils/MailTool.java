/*
 * Sends, lists, reads and forwards mail for one account through a lazily built single MailTool.
 * Sending uses SMTP and the account fixed in CommAppConstants, while reading uses IMAP with the
 * host and credentials that readMailFolderList stores in static fields, so that call has to come
 * first. Reads walk a message's MIME tree recursively. They append text to the shared bodytext
 * buffer and collect attachment names and streams into an Email. readMailDetail keeps its store
 * open in detailStore so that saveAtt or stream2file can later copy those streams to files.
 */
package com.cytarix.mjida.mail.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.mail.MailDetail;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.activation.CommandMap;
import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.MailcapCommandMap;
import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * 邮件工具类
 * 
 */
public class MailTool {

	/**
	 * Single instance, created on the first getInstance call and reused after that.
	 */
	private static MailTool tool;

	/**
	 * Page size for the three listing methods: each page covers at most this many messages.
	 */
	private static int PER_ITEM_COUNT = 10;
	/**
	 * Message count of the INBOX as seen by the last getMailList call; no other method sets it.
	 */
	private static int TOTAL_COUNT = 0;

	/**
	 * IMAP host and credentials, empty until readMailFolderList fills them. USER_NAME is the given
	 * name joined to the host with "@". The authenticator from createSession reads USER_NAME and
	 * PASSWORD when the session asks for a login, not when the session is built.
	 */
	private static String HOST = "";
	private static String USER_NAME = "";
	private static String PASSWORD = "";

	// 用于解析邮件头中的日期
	protected final static SimpleDateFormat format = new SimpleDateFormat(
			"EEE, dd MMM yyyy HH:mm:ss Z", Locale.UK);

	/**
	 * Shared by every read: getMailContent appends text parts to it, and readMailDetail and
	 * forwardEmail empty it before and after each read.
	 */
	static StringBuffer bodytext = new StringBuffer();

	/** The store of the mail that readMailDetail read last, left open for its attachment streams. */
	private static Store detailStore;

	/** The files that saveAtt saved, by the attachment stream that each was read from. */
	private static Map<InputStream, String> savedAtts = new WeakHashMap<InputStream, String>();

	/**
	 * Returns the one instance, building it on first use; building it is what registers the
	 * mailcap entries in the constructor.
	 */
	public static MailTool getInstance() {
		if (tool == null) {
			tool = new MailTool();
		}
		return tool;
	}

	private MailTool(String... params) {
		// 向mailcap中添加新的mime类型的支持信息
		MailcapCommandMap mc = (MailcapCommandMap) CommandMap
				.getDefaultCommandMap();
		// Each entry maps a MIME type to a JavaMail content handler, so getContent returns a
		// String for the text types, a Multipart for multipart types and a message for
		// message/rfc822. The casts in getMailContent and dealAtt depend on this.
		mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
		mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
		mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
		mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
		mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
		// Installs the changed map as the default command map.
		CommandMap.setDefaultCommandMap(mc);
	}

	/**
	 * 对邮箱主题、附件名称、邮件内容文本进行解码
	 * 
	 * @param text
	 * @return
	 */
	private String decodeText(String text) {
		// A null header value stays null, and callers then store that null in their maps or Email
		// fields.
		if (text == null) {
			return null;
		}
		// A leading double quote removes the first two quotes found, so a value like "User" <u@x>
		// becomes User <u@x>.
		if (text.startsWith("\"")) {
			text = text.replaceFirst("\"", "").replaceFirst("\"", "");
		}
		String result;
		try {
			// The header text is taken as ISO-8859-1 bytes and reread as UTF-8, which turns raw
			// UTF-8 bytes carried in the header back into characters. MimeUtility.decodeText then
			// expands any encoded-words of the =?charset?B?...?= form. Plain ASCII passes through
			// both steps unchanged.
			result = new String(text.getBytes("ISO8859_1"), "utf-8");
			result = MimeUtility.decodeText(result);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "未知";
		}
		return result;
	}

	/**
	 * Used by every IMAP method. The session gets its login only through this authenticator, and
	 * the no-argument store.connect() calls rely on it.
	 */
	private Session createSession(final Properties props) {
		final Session session = Session.getInstance(props,
				new Authenticator() {
					@Override
					public PasswordAuthentication getPasswordAuthentication() {
						PasswordAuthentication pa = new PasswordAuthentication(
								USER_NAME, PASSWORD);
						return pa;
					}
				});
		return session;
	}

	/**
	 * 发送邮件，有附件时发送带附件的邮件，否则发送无附件的邮件
	 * 
	 * @param params
	 *            0,收件人;1,标题;2,内容；3,抄送;4,多个附件名，用","号分开
	 * @throws MessagingException
	 */
	public boolean send(String[] params) throws MessagingException, Exception {
		// A non-empty attachment list at index 4 picks sendMailWithAttachs; otherwise sendMail
		// sends.
		boolean status = false;
		if ((params != null && !TextUtils.isEmpty(params[4]))) {
			// 发送带附件的邮件
			status = sendMailWithAttachs(params);
		} else {
			// 发送无附件的邮件
			status = sendMail(params);
		}

		return status;
	}

	/**
	 * 发送无附件的邮件
	 * 
	 * 
	 * @param params
	 *            0,收件人;1,标题;2,内容；3,抄送;4,多个附件名，用","号分开
	 * @throws Exception
	 * 
	 */
	public boolean sendMail(String[] params) throws MessagingException,
			Exception {
		// Sends through MultiMailsender with the fixed account on port 25 and login turned on.
		// Recipients at index 0 and CC at index 3 are comma-separated lists, so "a@x,b@x" becomes
		// two receivers. Attachment names at index 4 are still split and passed on when present,
		// though send routes only attachment-free calls here.
		MultiMailsender.MultiMailSenderInfo mailInfo = new MultiMailsender.MultiMailSenderInfo();
		mailInfo.setMailServerHost(CommAppConstants.MAIL_URL);
		mailInfo.setMailServerPort("25");
		mailInfo.setValidate(true);
		mailInfo.setUserName(CommAppConstants.USER_MAIL
				+ "@"
				+ CommAppConstants.MAIL_URL);
		mailInfo.setPassword(CommAppConstants.USER_MAILPWD);
		mailInfo.setFromAddress(CommAppConstants.USER_MAIL
				+ "@"
				+ CommAppConstants.MAIL_URL);
		mailInfo.setToAddress(params[0]);
		mailInfo.setSubject(params[1]);
		mailInfo.setContent(params[2]);
		if (!TextUtils.isEmpty(params[4])) {
			String[] atts = params[4].split(",");
			mailInfo.setAttachFileNames(atts);
		}

		String[] receivers = params[0].split(",");
		mailInfo.setReceivers(receivers);

		boolean b = false;
		// A non-empty CC list picks sendMailtoMultiCC; otherwise sendTextMail sends, and the
		// result of whichever runs is returned.
		if (!TextUtils.isEmpty(params[3])) {
			// 带抄送发送
			String[] cc = params[3].split(",");
			mailInfo.setCcs(cc);
			b = MultiMailsender.sendMailtoMultiCC(mailInfo);
		} else {
			// 发送文本邮件
			b = MultiMailsender.sendTextMail(mailInfo);
		}

		return b;
	}

	/**
	 * 发送带附件的邮件
	 * 
	 * 
	 * @param params
	 *            0,收件人;1,标题;2,内容；3,抄送;4,多个附件名，用","号分开
	 * 
	 */
	public boolean sendMailWithAttachs(String[] params) {
		// SMTP settings and login come from CommAppConstants rather than from the IMAP fields, so
		// this works without readMailFolderList having run.
		Properties props = DefaultConfigura.getSMTP(CommAppConstants.MAIL_URL);

		MyAuthenticator authenticator = new MyAuthenticator(
				CommAppConstants.USER_MAIL
						+ "@"
						+ CommAppConstants.MAIL_URL,
				CommAppConstants.USER_MAILPWD);
		Session session = Session.getInstance(props, authenticator);

		try {
			Message msg = new MimeMessage(session);

			Address from_address = new InternetAddress(
					CommAppConstants.USER_MAIL
					+ "@"
					+ CommAppConstants.MAIL_URL);
			msg.setFrom(from_address);

			// Each comma-separated recipient becomes one InternetAddress. A malformed one throws
			// AddressException, which is a MessagingException and so makes the method return
			// false.
			String[] receivers = params[0].split(",");

			InternetAddress[] tos = null;
			if (receivers != null) {
				tos = new InternetAddress[receivers.length];
				for (int i = 0; i < receivers.length; i++) {
					tos[i] = new InternetAddress(receivers[i]);
				}
			} else {
				tos = new InternetAddress[1];
				tos[0] = new InternetAddress(params[0]);
			}
			// 收件人
			msg.setRecipients(Message.RecipientType.TO, tos);
			// The CC list is handed whole to InternetAddress.parse, which splits it at commas
			// itself.
			if (!TextUtils.isEmpty(params[3]))
				msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(params[3]));

			// 设置邮件主题
			msg.setSubject(params[1]);
			// The message is multipart: the first part is the HTML body, and each attachment
			// follows as its own part.
			Multipart mp = new MimeMultipart();
			MimeBodyPart mbp = new MimeBodyPart(); // 创建一个包含HTML内容的MimeBodyPart

			/**
			 * charset 代表采用的字符集, Content 是MIME用到的默认值"content-Type", 唯一的有效值是 text/html
			 */
			mbp.setContent(params[2], "text/html;charset=gb2312");

			// 设置邮件内容
			mp.addBodyPart(mbp);

			if (!TextUtils.isEmpty(params[4])) {
				// 多文件附件支持
				String[] fileNames = params[4].split(",");

				// Empty names, as in "a.txt,,b.txt", are skipped. Each other name is read as a
				// file path, and only its last path segment, from FileDataSource.getName, becomes
				// the attachment name. The file is read from disk when the message is written out.
				for (int i = 0; i < fileNames.length; i++) {
					// 创建附件处理
					mbp = new MimeBodyPart();

					String fileName = fileNames[i];
					// 不为空的时候添加附件
					if (!TextUtils.isEmpty(fileName)) {
						FileDataSource fds = new FileDataSource(fileName);
						mbp.setDataHandler(new DataHandler(fds));
						mbp.setFileName(fds.getName());
						mp.addBodyPart(mbp);
					}

				}

			}
			msg.setContent(mp);
			msg.setSentDate(new Date());

			// 邮件发送
			msg.saveChanges();

			Transport.send(msg);
		} catch (AuthenticationFailedException failed) {
			failed.printStackTrace();
			return false;
		} catch (MessagingException mex) {
			mex.printStackTrace();
			// getMessageException is not used here; getNextException gives the exception chained
			// inside, which is printed as well.
			Exception ex = mex.getNextException();
			if (ex != null) {
				System.out.println(ex.toString());
				ex.printStackTrace();
			}
			return false;
		}
		return true;
	}

	/**
	 * 登录邮箱并取所有文件夹的列表(名称、邮件数、未读数)
	 * 
	 * @param params
	 *            0,服务器;1,用户名;2,密码
	 * @throws MessagingException
	 */
	public List<Map<String, Object>> readMailFolderList(String... params)
			throws MessagingException {
		HOST = params[0];
		USER_NAME = params[1] + "@" + HOST;
		PASSWORD = params[2];

		List<Map<String, Object>> retList = new ArrayList<Map<String, Object>>();

		Properties props = DefaultConfigura.getIMAP(HOST);
		Session session = createSession(props);

		// 3.根据Session获得邮件store
		Store store = session.getStore("imap");
		// 4.连接服务器
		store.connect();
		
		Folder defaultFolder = store.getDefaultFolder();
		// Lists the folders directly under the default folder. Each map holds the full name under
		// "folder", the total under "size" and the unread count under "unRead"; the folders are
		// counted without being opened.
		Folder[] list = defaultFolder.list();
		
		
		for (int i = 0; i < list.length; i++) {

			Map<String, Object> imap = new HashMap<String, Object>();
			Folder folder = list[i];
			
			int size = folder.getMessageCount();
			int unRead = folder.getUnreadMessageCount();

			String name = folder.getFullName();
			imap.put("folder", name);
			imap.put("size", size);
			imap.put("unRead", unRead);

			retList.add(imap);
		}
		// The store closes only after all counts are read.
		store.close();
		return retList;
	}

	/**
	 * 取指定文件夹内的所有邮件列表
	 * 
	 * @param page
	 *            页数
	 * @throws MessagingException
	 * @throws IOException 
	 */
	public List<Map<String, Object>> readMailList(String folderName, int page)
			throws MessagingException, IOException {

		// Returns null, not an empty list, when the page lies past the oldest message.
		List<Map<String, Object>> retList = null;

		Session session = createSession(DefaultConfigura.getIMAP(HOST));
		Store store = session.getStore("imap");
		store.connect();
		Folder folder = store.getFolder(folderName);
		folder.open(Folder.READ_ONLY);

		int size = folder.getMessageCount();
		// 最大方向循环
		int i = size - (PER_ITEM_COUNT * page);

		if (i > 0) {
			retList = new ArrayList<Map<String, Object>>();

			int n = 1;
			// Only a full page starts PER_ITEM_COUNT - 1 below i; a shorter remainder starts at
			// message 1.
			if (i > PER_ITEM_COUNT) {
				n = i - (PER_ITEM_COUNT - 1);
			}

			/* 最大方向循环 */
			Message[] msgs = folder.getMessages(n, i);
			// Walks the fetched range backwards so the list runs newest first.
			for (int j = msgs.length - 1; j >= 0; j--) {
				Map<String, Object> mailData = new HashMap<String, Object>();
				String result = "";
				// Only three headers are asked for, and each is decoded. The date is reparsed with
				// the shared UK format and written as yyyy-MM-dd HH:mm, or as a fixed placeholder
				// text when it doesn't parse. A header missing from the message leaves its key out
				// of the map.
				Enumeration enu = msgs[j].getMatchingHeaders(new String[] {
						"Subject", "From", "Date"
				});
				while (enu.hasMoreElements()) {
					Header h = (Header) enu.nextElement();
					result = h.getValue();
					result = decodeText(result);
					if (h.getName().equals("Date")) {
						try {
							result = formatDate(format.parse(result));
						} catch (ParseException e) {
							result = "未知";
						}
						mailData.put("date", result);
					} else if(h.getName().equals("From")) {
						mailData.put("from", result);
					} else if(h.getName().equals("Subject")){
						mailData.put("title", result);
					}
				}
				// Folder message number, later passed to getMessage in readMailDetail and
				// forwardEmail. It is only valid while the folder is not expunged.
				mailData.put("msgId", msgs[j].getMessageNumber());

				// 已读
				Flags flags = msgs[j].getFlags();
				boolean isRead = false;
				// The SEEN flag marks a message as read. The folder is opened read-only, so
				// listing changes no flags.
				if (flags.contains(Flags.Flag.SEEN)) {
					isRead = true;
				}
				mailData.put("read", isRead);

				retList.add(mailData);
			}
		}
		store.close();
		return retList;
	}
	
	/* 按分类读取邮件 */
	public List<Map<String, Object>> readMailListByName(String folderName, int page) throws Exception {

		// Same paging, null result and keys as readMailList, but date, sender and subject come
		// from MailReceiver instead of the raw headers.
		List<Map<String, Object>> retList = null;

		Session session = createSession(DefaultConfigura.getIMAP(HOST));
		Store store = session.getStore("imap");
		store.connect();
		Folder folder = store.getFolder(folderName);
		folder.open(Folder.READ_ONLY);

		int size = folder.getMessageCount();
		// 最大方向循环
		int i = size - (PER_ITEM_COUNT * page);

		if (i > 0) {
			retList = new ArrayList<Map<String, Object>>();

			int n = 1;
			if (i > PER_ITEM_COUNT) {
				n = i - (PER_ITEM_COUNT - 1);
			}

			/* 最大方向循环 */
			Message[] msgs = folder.getMessages(n, i);
			for (int j = msgs.length - 1; j >= 0; j--) {
				Map<String, Object> mailData = new HashMap<String, Object>();
				
				// The cast assumes the IMAP store hands back MimeMessage objects.
				MailReceiver mail = new MailReceiver((MimeMessage) msgs[j]);
				mailData.put("date", mail.getSentData());
				mailData.put("from", mail.getFrom());
				mailData.put("title", mail.getSubject());
				mailData.put("msgId", msgs[j].getMessageNumber());

				// 已读
				Flags flags = msgs[j].getFlags();
				boolean isRead = false;
				if (flags.contains(Flags.Flag.SEEN)) {
					isRead = true;
				}
				mailData.put("read", isRead);

				retList.add(mailData);
			}
		}
		store.close();
		return retList;
	}

	public List<Map<String, Object>> getMailList(int page)
			throws MessagingException, UnsupportedEncodingException {

		// Pages the INBOX like readMailList, but stores the message number under "msgNum" where
		// the other list methods use "msgId". Callers must read the key that matches the method
		// they called.
		List<Map<String, Object>> retList = null;

		Properties props = DefaultConfigura.getIMAP(HOST);
		Session session = createSession(props);

		Store store = session.getStore("imap");
		store.connect();

		Folder folder = store.getFolder("INBOX");// 得到收件箱

		folder.open(Folder.READ_ONLY); // 设置对邮件帐户的访问权限

		// Pages through the INBOX by its message count, newest first, as readMailList does.
		TOTAL_COUNT = folder.getMessageCount();
		int i = TOTAL_COUNT - (PER_ITEM_COUNT * page);

		if (i > 0) {
			retList = new ArrayList<Map<String, Object>>();
			int n = 1;
			if (i > PER_ITEM_COUNT) {
				n = i - (PER_ITEM_COUNT - 1);
			}

			Message[] msgs = folder.getMessages(n, i);
			for (int j = msgs.length - 1; j >= 0; j--) {

				// 解析部分数据
				Map<String, Object> mailData = new HashMap<String, Object>();
				String result = "";
				Enumeration enu = msgs[j].getMatchingHeaders(new String[] {
						"Subject", "From", "Date"
				});

				while (enu.hasMoreElements()) {
					Header h = (Header) enu.nextElement();
					result = h.getValue();
					result = decodeText(result);

					if (h.getName().equals("Date")) {
						try {
							result = formatDate(format.parse(result));
						} catch (ParseException e) {
							result = "未知";
						}
						mailData.put("date", result);
					} else if (h.getName().equals("From")) {
						mailData.put("from", result);
					} else if (h.getName().equals("Subject")) {
						mailData.put("title", result);
					}
				}
				mailData.put("msgNum", msgs[j].getMessageNumber());
				// 是否已读flags
				Flags flags = msgs[j].getFlags();
				boolean isRead = false;
				if (flags.contains(Flags.Flag.SEEN)) {
					isRead = true;
				}
				mailData.put("read", isRead);

				retList.add(mailData);
			}
		}
		store.close(); // 关闭连接
		return retList;
	}

	@SuppressLint("SimpleDateFormat")
	private String formatDate(Date date) {
		// Builds a new formatter on each call and formats in the default time zone, so the offset
		// in the original header is not kept in the result.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String sDate = sdf.format(date);
		return sDate;
	}

	/**
	 * Appends the text of a part tree to bodytext, recursing into multiparts and embedded
	 * messages. Unlike the overload taking an Email, it ignores every other part.
	 */
	private void getMailContent(Part part) throws Exception {
		// Part对象的内容即包含在messageBodyPart中，有两种形式
		// 1.是String的实例对象，即其isMimeType为text/*
		// 2.是个Multipart对象，进一步解它

		String conType = part.getContentType();// 返回注释内容类型
		// (text/plain; charset="gb2312")内容类型
		int nameindex = conType.indexOf("name");
		// Any "name" in the content type, as in text/plain; name="a.txt", marks a text part as a
		// file, so it is not appended to the body.
		boolean conname = false;
		if (nameindex != -1)
			conname = true;
		// 获取BodayPart中的数据
		if (part.isMimeType("text/plain") && conname == false) {
			bodytext.append(((String) part.getContent()));
		} else if (part.isMimeType("text/html") && conname == false) {
			// 支持HTML类型 的邮件
			bodytext.append((String) part.getContent());
		} else if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			int counts = multipart.getCount();
			for (int i = 0; i < counts; i++) {
				getMailContent(multipart.getBodyPart(i));
			}
		} else if (part.isMimeType("message/rfc822")) {
			getMailContent((Part) part.getContent());
		}
	}

	/**
	 * 解析邮件内容，正文追加到bodytext，附件加入mail
	 * 
	 * @param mail
	 * @param part
	 * @throws Exception
	 */
	public void getMailContent(Email mail, Part part) throws Exception {
		// Part对象的内容即包含在messageBodyPart中，有两种形式
		// 1.是String的实例对象，即其isMimeType为text/*
		// 2.是个Multipart对象，进一步解它

		String conType = part.getContentType();// 返回注释内容类型
		// (text/plain; charset="gb2312")内容类型
		int nameindex = conType.indexOf("name");
		// As in the private overload, a content type carrying "name" keeps a text part out of the
		// body, and such a part then reaches the attachment branch below.
		boolean conname = false;
		if (nameindex != -1)
			conname = true;
		// 获取BodayPart中的数据
		if (part.isMimeType("text/plain") && conname == false) {
			// Plain and HTML parts alike are appended to the same buffer, in the order the tree is
			// walked.
			bodytext.append(((String) part.getContent()));
		} else if (part.isMimeType("text/html") && conname == false) {
			// 支持HTML类型 的邮件
			bodytext.append((String) part.getContent());
		} else if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			int counts = multipart.getCount();
			for (int i = 0; i < counts; i++) {
				getMailContent(mail, multipart.getBodyPart(i));
			}
		} else if (part.isMimeType("message/rfc822")) {
			getMailContent(mail, (Part) part.getContent());
		} else {
			// 处理附件，用disposition来判断是否是附件
			if (part.getDisposition() != null
					&& part.getDisposition().equals(Part.ATTACHMENT)) {
				String filename = part.getFileName();
				if (filename != null) {
					// An encoded name labelled gb18030 is relabelled gb2312 before decoding. Names
					// and streams are added in the same order, so the nth name belongs to the nth
					// stream.
					if (filename.indexOf("=?gb18030?") != -1) {
						filename = filename.replace("gb18030", "gb2312");
					}
					filename = MimeUtility.decodeText(filename);
					// With a null mail, attachments are still walked but nothing is recorded.
					if (mail != null) {
						mail.addAttachment(filename);
						mail.addAttachmentsInputStream(part.getInputStream());
					}
				}
			}
		}// end if
	}

	/**
	 * Copies each attachment of the part tree into mp as a new body part, keeping its file name
	 * and sharing its DataSource. The attachment bytes are therefore pulled from the original
	 * message only when mp is written out. Text parts are left out, as the forward carries its own
	 * body.
	 */
	private void dealAtt(Multipart mp, Part part) throws MessagingException,
			IOException {
		// 设置附件
		String conType = part.getContentType();// 返回注释内容类型
		// (text/plain; charset="gb2312")内容类型
		int nameindex = conType.indexOf("name");
		boolean conname = false;
		if (nameindex != -1)
			conname = true;
		// 获取BodayPart中的数据
		if (part.isMimeType("text/plain") && conname == false) {
		} else if (part.isMimeType("text/html") && conname == false) {
			// 支持HTML类型 的邮件
		} else if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			int counts = multipart.getCount();
			for (int i = 0; i < counts; i++) {
				dealAtt(mp, multipart.getBodyPart(i));
			}
		} else if (part.isMimeType("message/rfc822")) {
			dealAtt(mp, (Part) part.getContent());
		} else {
			if (part.getDisposition() != null
					&& part.getDisposition().equals(Part.ATTACHMENT)) {
				String filename = part.getFileName();
				if (filename != null) {
					BodyPart messageBodyPart = new MimeBodyPart();
					// 添加附件的标题
					messageBodyPart.setFileName(filename);
					messageBodyPart.setDataHandler(new DataHandler(part.getDataHandler().getDataSource()));
					mp.addBodyPart(messageBodyPart);
				}
			}
		}
	}

	/**
	 * Returns true as soon as '<' or '&' appears anywhere, so "a < b" counts as HTML just as "<p>"
	 * does. An empty buffer returns false, and both flags lead to the same result.
	 */
	public boolean hasSpecialChars(StringBuffer param) {
		// 检测邮件内容中是否含有HTML标记
		boolean isCode = false;
		boolean isHtml = false;
		for (int k = 0; k < param.length(); k++) {
			char temp = param.charAt(k);
			if (temp == '<') {
				isCode = true;
				break;
			} else if (temp == '&') {
				isHtml = true;
				break;
			}
		}
		return isHtml || isCode ? true : false;
	}

	/**
	 * Forwards an Email that was already read, sending only its body as HTML; its attachments are
	 * not carried over. Returns true or throws, never false.
	 */
	public boolean forwardMail(String[] tos,
			Email email) throws MessagingException {
		Properties props = DefaultConfigura.getSMTP(CommAppConstants.MAIL_URL);

		MyAuthenticator authenticator = new MyAuthenticator(
				CommAppConstants.USER_MAIL
						+ "@"
						+ CommAppConstants.MAIL_URL,
				CommAppConstants.USER_MAILPWD);
		Session session = Session.getInstance(props, authenticator);

		MimeMessage forward = new MimeMessage(session);

		Address from_address = new InternetAddress(
				CommAppConstants.USER_MAIL
				+ "@"
				+ CommAppConstants.MAIL_URL);
		forward.setFrom(from_address);
		forward.setSubject("Fwd:" + email.getSubject());

		// Each entry of tos must be a single address; a malformed one throws AddressException
		// before anything is sent.
		InternetAddress[] addrs = new InternetAddress[tos.length];
		for (int j = 0; j < tos.length; j++) {
			addrs[j] = new InternetAddress(tos[j]);
		}
		forward.setRecipients(Message.RecipientType.TO, addrs);
		Multipart mp = new MimeMultipart();
		MimeBodyPart mbp = new MimeBodyPart(); // 创建一个包含HTML内容的MimeBodyPart
		mbp.setContent("<meta http-equiv=Content-Type content=text/html; charset=GBK>"
				+ email.getContent(), "text/html;charset=gb2312"); // 设置HTML内容
		mp.addBodyPart(mbp);
		forward.setContent(mp); // Message 充实Mime体
		forward.setSentDate(new Date());
		// 发送邮件
		forward.saveChanges();
		Transport.send(forward);

		return true;
	}

	/**
	 * 转发邮件
	 * 
	 * @param tos
	 * @param name
	 * @param msgId
	 * @throws Exception
	 */
	public boolean forwardEmail(final String[] tos, final String name, Integer msgId)
			throws Exception {
		// ==以下是读邮件分隔====

		Session session = createSession(DefaultConfigura.getIMAP(HOST));
		// Rereads the message by folder name and number and builds the Email the same way
		// readMailDetail does. It then sends the Email as a forward, with the original attachments
		// copied over by dealAtt. Unlike readMailDetail, its store closes in the finally block.
		Store store = session.getStore("imap");
		store.connect();
		try {
			Folder folder = store.getFolder(name);
			folder.open(Folder.READ_ONLY);
			// msgId is a folder message number from the list methods and must lie between 1 and
			// the folder's message count.
			Message msg = folder.getMessage(msgId);
			Email email = new Email();
			// A read that failed partway may have left its text in bodytext.
			bodytext.setLength(0);
			getMailContent(email, msg);

			email.setCharset(parseCharset(msg.getContentType()));

			if (hasSpecialChars(bodytext)) {
				email.setHtml(true);
			} else {
				email.setHtml(false);
			}
			email.setContent(bodytext.toString());
			// 头部信息 Subject 主题 From 发送人 Date 日期 To 收件人
			String result = "";
			Enumeration enu = msg.getMatchingHeaders(new String[] { "Subject",
					"From", "Date", "To" });
			while (enu.hasMoreElements()) {
				Header h = (Header) enu.nextElement();
				result = h.getValue();
				result = decodeText(result);
				// A header name spelled in any other way than the two listed reaches no branch and
				// is dropped.
				if (h.getName().equals("Date") || h.getName().equals("date")) {
					try {
						result = formatDate(format.parse(result));
					} catch (ParseException e) {
						result = "未知";
					}
					email.setSentdata(result);
				} else if (h.getName().equals("Subject")
						|| h.getName().equals("subject")) {
					email.setSubject(result);
				} else if (h.getName().equals("From") || h.getName().equals("from")) {
					email.setFrom(result);
				} else if (h.getName().equals("To") || h.getName().equals("to")) {
					email.setTo(result);
				}
			}
			bodytext.setLength(0);
			// ==以上是读邮件分隔====

			Properties props = DefaultConfigura.getSMTP(CommAppConstants.MAIL_URL);

			// The forward goes out over SMTP with the fixed account, in a session separate from
			// the IMAP one it was read with.
			MyAuthenticator authenticator = new MyAuthenticator(
					CommAppConstants.USER_MAIL
							+ "@"
							+ CommAppConstants.MAIL_URL,
					CommAppConstants.USER_MAILPWD);
			Session session1 = Session.getInstance(props, authenticator);
			MimeMessage forward = new MimeMessage(session1);
			Address from_address = new InternetAddress(
					CommAppConstants.USER_MAIL
					+ "@"
					+ CommAppConstants.MAIL_URL);
			forward.setFrom(from_address);
			forward.setSubject("Fwd:" + email.getSubject());
			InternetAddress[] addrs = new InternetAddress[tos.length];
			for (int i = 0; i < tos.length; i++) {
				addrs[i] = new InternetAddress(tos[i]);
			}
			forward.setRecipients(Message.RecipientType.TO, addrs);
			Multipart mp = new MimeMultipart();
			MimeBodyPart mbp = new MimeBodyPart(); // 创建一个包含HTML内容的MimeBodyPart
			mbp.setContent("<meta http-equiv=Content-Type content=text/html;charset=GBK>"
					+ email.getContent(), "text/html;charset=gb2312"); // 设置HTML内容
			mp.addBodyPart(mbp);
			List<String> attnames = email.getAttachments();
			// Attachments are copied only when getMailContent found a named attachment part;
			// dealAtt then walks the whole message again.
			if (attnames != null && attnames.size() > 0) {
				dealAtt(mp, msg);
			}
			forward.setContent(mp); // Message 充实Mime体
			forward.setSentDate(new Date());
			// 发送邮件
			forward.saveChanges();
			Transport.send(forward);

			return true;
		} finally {
			// The original's attachments are read while the forward is sent, so the store closes after.
			store.close();
		}
	}

	private BodyPart getParts(Part part) throws MessagingException, IOException {
		String conType = part.getContentType();// 返回注释内容类型
		// (text/plain; charset="gb2312")内容类型
		int nameindex = conType.indexOf("name");
		boolean conname = false;
		if (nameindex != -1)
			conname = true;
		// 获取BodayPart中的数据
		if (part.isMimeType("text/plain") && conname == false) {
		} else if (part.isMimeType("text/html") && conname == false) {
			// 支持HTML类型 的邮件
		} else if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			int counts = multipart.getCount();
			for (int i = 0; i < counts; i++) {
				getParts(multipart.getBodyPart(i));
			}
		} else if (part.isMimeType("message/rfc822")) {
			getParts((Part) part.getContent());
		} else {
			if (part.getDisposition() != null
					&& part.getDisposition().equals(Part.ATTACHMENT)) {
				String filename = part.getFileName();
				if (filename != null) {
					if (filename.indexOf("=?gb18030?") != -1) {
						filename = filename.replace("gb18030", "gb2312");
					}
					MimeUtility.decodeText(filename);
				}
			}
		}
		return null;
	}

	/**
	 * 读邮件
	 * 
	 * @param context
	 *            ,未用
	 * @param name
	 *            ,当前的文件夹
	 * @param msgId
	 * @return
	 * @throws Exception
	 */
	public Email readMailDetail(MailDetail context, String name, Integer msgId)
			throws Exception {

		// Opens a new store for each read; msgId is a message number as stored under "msgId" by
		// readMailList.
		Store store = createSession(DefaultConfigura.getIMAP(HOST))
				.getStore("imap");
		store.connect();
		// The store stays open, as the attachment streams are read from it later; the store of
		// the mail read before is closed now, and its failing to close stops no new read.
		if (detailStore != null) {
			try {
				detailStore.close();
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}
		detailStore = store;
		Folder folder = store.getFolder(name);
		folder.open(Folder.READ_ONLY);
		Message msg = folder.getMessage(msgId);
		Email email = new Email();
		// A read that failed partway may have left its text in bodytext. getMailContent fills it,
		// and it has to be read below before the buffer is cleared.
		bodytext.setLength(0);
		getMailContent(email, msg);

		email.setCharset(parseCharset(msg.getContentType()));

		if (hasSpecialChars(bodytext)) {
			email.setHtml(true);
		} else {
			email.setHtml(false);
		}
		email.setContent(bodytext.toString());
		// 头部信息 Subject 主题 From 发送人 Date 日期 To 收件人
		String result = "";
		// Reads the four headers the same way forwardEmail does; a header missing from the message
		// leaves its Email field unset.
		Enumeration enu = msg.getMatchingHeaders(new String[] { "Subject",
				"From", "Date", "To" });
		while (enu.hasMoreElements()) {
			Header h = (Header) enu.nextElement();
			result = h.getValue();
			result = decodeText(result);
			if (h.getName().equals("Date") || h.getName().equals("date")) {
				try {
					result = formatDate(format.parse(result));
				} catch (ParseException e) {
					result = "未知";
				}
				email.setSentdata(result);
			} else if (h.getName().equals("Subject")
					|| h.getName().equals("subject")) {
				email.setSubject(result);
			} else if (h.getName().equals("From") || h.getName().equals("from")) {
				email.setFrom(result);
			} else if (h.getName().equals("To") || h.getName().equals("to")) {
				email.setTo(result);
			}
		}

		bodytext.setLength(0); // 将StringBuffer中的内容清空
		return email;
	}

	private String parseCharset(String contentType) {
		return null;
	}

	/**
	 * 本地文件下载
	 * 
	 * @param source
	 * @param targetPath
	 * @return
	 */
	public String stream2file(InputStream source, String targetPath) {
		// Copies source into the file at targetPath and returns the file's absolute path, or null
		// when nothing was written. targetPath must contain "/", as the parent directory is cut at
		// its last slash; "/data/x/b.pdf" creates "/data/x" if needed.
		File target = new File(targetPath);

		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		try {
			if (!target.exists()) {
				String atthPath = targetPath.substring(0,
						targetPath.lastIndexOf("/"));
				File atthDir = new File(atthPath);
				atthDir.mkdirs();

				try {
					target.createNewFile();// 创建附件文件
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Closing inBuff in the finally block also closes source, so the stream can't be read
			// again after this call.
			inBuff = new BufferedInputStream(source);
			outBuff = new BufferedOutputStream(new FileOutputStream(target));

			// 写入文件
			byte[] b = new byte[1024 * 5];
			int len;
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}

			outBuff.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// A copy that failed partway leaves no file, so null is returned below.
			target.delete();
		} finally {
			try {
				if (inBuff != null)
					inBuff.close();
				if (outBuff != null)
					outBuff.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		String attPath = null;
		// An empty copy leaves a zero-length file, and a failed one no file. Either returns null.
		if (target.length() > 0) {
			attPath = target.getAbsolutePath();
		} else {
			target.delete();
		}

		return attPath;
	}

	/**
	 * 保存附件
	 * 
	 * @param params
	 *            0,附件内容的输入流;1,附件的名称
	 * @return 附件保存的绝对路径
	 */
	public String saveAtt(Object[] params) throws IOException {
		// params[1] may be MIME-encoded, and it is decoded before use as the file name under the
		// attachment directory in external storage.
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		String fileName = MimeUtility.decodeText((String) params[1]);
		String savePath = null;

		// ==将文件保存至SDCARD中指定目录下
		File storefile = new File(Environment.getExternalStorageDirectory(),
				CommAppConstants.WY_MAIL_ATTACH);

		if (!storefile.exists()) {
			storefile.mkdirs();
		}

		File file = new File(storefile, fileName);
		// Comparing the resolved paths rejects a name that would leave the directory, so
		// "../x.txt" throws IOException instead of being written elsewhere.
		String basePath = storefile.getCanonicalPath() + File.separator;
		if (!file.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid attachment name: " + fileName);
		}
		// An existing file with the same name is returned only when this attachment's stream, which
		// reads once, was saved to it before. Any other is overwritten with this attachment.
		if (file.exists() && file.getAbsolutePath().equals(savedAtts.get(params[0]))) {
			savePath = file.getAbsolutePath();
			return savePath;
		} else {
			file.createNewFile();
		}

		// Copies byte by byte with a flush after each byte. If the copy fails, savePath is still
		// null here, so null is returned and the stream is not recorded.
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bis = new BufferedInputStream((InputStream) params[0]);
			int c;
			while ((c = bis.read()) != -1) {
				bos.write(c);
				bos.flush();
			}

			savePath = file.getAbsolutePath();
			// Recording the stream lets a later call with the same stream object return this path
			// without reading it again. Entries drop once the stream is no longer referenced
			// elsewhere.
			savedAtts.put((InputStream) params[0], savePath);
		} catch (Exception e) {
			e.printStackTrace();
			return savePath;
		} finally {
			if (bos != null)
				bos.close();
			if (bis != null)
				bis.close();
		}
		return savePath;
	}

	/** 根据URI获得全路径 */
	public String getRealFilePath(Context ctx, Uri uri) {
		// A null scheme or a file: URI yields the URI's path. A content: URI yields the DATA
		// column of the first row the resolver returns, or null when there is no row or column.
		// Any other scheme yields null.
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = ctx.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA },
					null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// The cursor is closed once read, whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}


}
