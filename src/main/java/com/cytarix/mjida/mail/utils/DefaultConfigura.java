/*
 * Builds JavaMail session properties: a fresh SMTP set on each call, and a POP3 or IMAP store set
 * written into the JVM system properties. getPOP3 and getIMAP cache that shared object in prop and
 * rewrite it only when the host or the stored protocol changes, so whichever was called last
 * decides mail.store.protocol.
 */
package com.cytarix.mjida.mail.utils;

import java.util.Properties;

public class DefaultConfigura {
	private static Properties prop = null;
	
	public static Properties getSMTP(String smtpserver) {
		Properties p = new Properties();
		p.setProperty("mail.smtp.host", smtpserver);
		p.setProperty("mail.smtp.protocol", "smtp");
		// The port is fixed at 25 with authentication required, whatever server is passed.
		p.setProperty("mail.smtp.port", "25");
		p.setProperty("mail.smtp.auth", "true");
		return p;
	}
	/**
	 * Writes into the JVM-wide system properties, which getIMAP shares through prop. The
	 * properties are rewritten when the host or the stored protocol differs.
	 */
	public static Properties getPOP3(String host){
		if (prop == null || !host.equals(prop.get("mail.pop3.host"))) {
			Properties p = System.getProperties();
			p.setProperty("mail.pop3.host", host);
			p.setProperty("mail.store.protocol", "pop3");
			prop = p;
		} else if (!prop.get("mail.store.protocol").equals("pop3")) {
			Properties p = System.getProperties();
			p.setProperty("mail.pop3.host", host);
			p.setProperty("mail.store.protocol", "pop3");
			prop = p;
		}

		return prop;
	}
	public static Properties getIMAP(String host){
		// Each method checks its own host key, so a call to getIMAP("a") after getPOP3("a") finds
		// no mail.imap.host and rewrites.
		if (prop == null || !host.equals(prop.get("mail.imap.host"))) {
			Properties p = System.getProperties();
			p.setProperty("mail.imap.host", host);
			p.setProperty("mail.store.protocol", "imap");
			prop = p;
		} else if (!prop.get("mail.store.protocol").equals("imap")) {
			Properties p = System.getProperties();
			p.setProperty("mail.imap.host", host);
			p.setProperty("mail.store.protocol", "imap");
			prop = p;
		}

		return prop;
	}
}
