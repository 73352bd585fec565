/*
 * Adds getSentDate as a second name for MailReceiver.getSentData; it returns exactly the same
 * text.
 */
package com.cytarix.mjida.mail.utils;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

/**
 * 单封邮件的头信息，供邮件列表逐行读取
 */
public class ReciveOneMail extends MailReceiver {

	public ReciveOneMail(MimeMessage msg) {
		super(msg);
	}

	public String getSentDate() throws MessagingException {
		return getSentData();
	}
}
