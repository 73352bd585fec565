/*
 * Reads an input stream into one byte array, 1024 bytes at a time, and closes the stream once end
 * of stream is reached.
 */
package com.common.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description: 流操作工具
 */
public class XStreamUtils {

	/**
	 * @Description: 读出输入流的全部内容并关闭流
	 */
	public static byte[] read(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// read returns -1 only at end of stream, and a read may fill less than the whole buffer,
		// so only len bytes are copied each time.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}
}
