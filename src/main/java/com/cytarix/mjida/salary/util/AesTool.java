/*
 * Holds one process-wide AES key and turns Base64 salary text back into plain text.
 */
package com.cytarix.mjida.salary.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 工资条解密：AES/ECB/PKCS5Padding，16 字节密钥与服务器共用；密文为 Base64 文本，明文为 UTF-8。
 */
public class AesTool {

	private static final String KEY = "salary.aes.key16";

	private static AesTool instance;

	/**
	 * getBytes uses the platform default charset, and AES accepts only keys of 16, 24 or 32 bytes.
	 * A key of any other length makes init throw, which decrypt reports as an empty string.
	 */
	private SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), "AES");

	public static synchronized AesTool getInstance() {
		if (instance == null) {
			instance = new AesTool();
		}
		return instance;
	}

	/**
	 * 解不开的密文得到空串，该条工资条即无内容。
	 */
	public String decrypt(String content) {
		try {
			// A new Cipher is created on each call, so the shared instance keeps no cipher state
			// between callers.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
