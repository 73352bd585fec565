/*
 * Carries one mail as it was read, with plain fields set one at a time, plus two lists kept side
 * by side for attachment names and their input streams. The getters return the lists themselves,
 * not copies, so callers see the stored entries and can change them.
 */
package com.cytarix.mjida.mail.utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读出的一封邮件：头信息、正文、附件名及与之同序的附件输入流
 */
public class Email {
	private String charset;
	private boolean html;
	private String content;
	private String sentdata;
	private String subject;
	private String from;
	private String to;
	private List<String> attachments = new ArrayList<String>();
	/**
	 * Index i here belongs to the name at index i in attachments. Callers must call addAttachment
	 * and addAttachmentsInputStream in matching order, or the names and streams drift apart.
	 */
	private List<InputStream> attachmentsStream = new ArrayList<InputStream>();

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public boolean isHtml() {
		return html;
	}

	public void setHtml(boolean html) {
		this.html = html;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSentdata() {
		return sentdata;
	}

	public void setSentdata(String sentdata) {
		this.sentdata = sentdata;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public List<String> getAttachments() {
		return attachments;
	}

	public void addAttachment(String name) {
		attachments.add(name);
	}

	public List<InputStream> getAttachmentsStream() {
		return attachmentsStream;
	}

	public void addAttachmentsInputStream(InputStream is) {
		attachmentsStream.add(is);
	}
}
