/*
 * Maps a file path to a view intent using the platform's table of file extensions and MIME types.
 */
package com.cytarix.mjida.mail.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 邮件附件相关工具
 */
public class MailUtil {

	/**
	 * 按扩展名取打开文件的Intent；类型未知时返回null
	 */
	public static Intent openFile(String path) {
		// Lowercasing with Locale.US turns "PHOTO.JPG" into "jpg" on every device locale. A path
		// with no dot yields the whole path as the extension, which normally has no MIME type, so
		// null is returned.
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		if (type == null) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		return intent;
	}
}
