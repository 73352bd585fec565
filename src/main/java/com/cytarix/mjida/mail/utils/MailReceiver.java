/*
 * Reads header fields from a MimeMessage that it keeps for its whole lifetime. It turns the sent
 * date into short text and decodes the From header; subclasses reach the message through the
 * protected field.
 */
package com.cytarix.mjida.mail.utils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * 读取一封邮件的头信息(发送日期、发件人、主题)
 */
public class MailReceiver {
	protected MimeMessage msg;

	public MailReceiver(MimeMessage msg) {
		this.msg = msg;
	}

	/** 发送日期，格式 yyyy-MM-dd HH:mm；没有日期时为"" */
	public String getSentData() throws MessagingException {
		Date date = msg.getSentDate();
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/** 解码后的发件人，如 张三 <zhang@mail.campus.example> */
	public String getFrom() throws MessagingException, UnsupportedEncodingException {
		// decodeText turns RFC 2047 encoded words, such as a Base64 UTF-8 name, into plain text.
		// getHeader with a null delimiter returns only the first From header.
		return MimeUtility.decodeText(msg.getHeader("From", null));
	}

	public String getSubject() throws MessagingException {
		return msg.getSubject();
	}
}
