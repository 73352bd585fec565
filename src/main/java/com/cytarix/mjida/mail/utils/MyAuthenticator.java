/*
 * Gives JavaMail the stored login whenever a session created with this authenticator needs SMTP
 * credentials; the values are fixed at construction.
 */
package com.cytarix.mjida.mail.utils;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * SMTP登录验证，用户名为完整邮箱地址
 */
public class MyAuthenticator extends Authenticator {
	private String userName;
	private String password;

	public MyAuthenticator(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(userName, password);
	}
}
