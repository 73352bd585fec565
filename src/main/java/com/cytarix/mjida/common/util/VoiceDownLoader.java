/*
 * Fetches remote content over URLConnection with a 3-second connect timeout. It either saves a
 * voice file to external storage through VoiceFileUtils or reads a text response into a string.
 */
package com.cytarix.mjida.common.util;

import com.cytarix.mjida.CommAppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/** 
 * 远程语音文件,到本地
 *
 */
public class VoiceDownLoader {
	private URL url = null;
	
	/**
	 * Returns 1 without any network access when the file already exists in the WY_VOICE_PATH_DIR
	 * folder and IsReplace is false. It returns 0 when the copy produced a file, and -1 on a null
	 * stream, any exception or a failed write.
	 */
	public int Download(String szurl, String szPath, String szFileName, boolean IsReplace) {
		int nRet = -1;
		boolean bConnected = false;
		VoiceFileUtils fileTool = new VoiceFileUtils();
		InputStream in = null;
		
		try {
			//文件是否已经存在
			if (fileTool.isFileExist(szFileName, CommAppConstants.WY_VOICE_PATH_DIR) && !IsReplace) {
				nRet = 1;
				return nRet;
			}  
			
            url = new URL(szurl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(3 * 1000);
            in = urlConnection.getInputStream();
            if(in == null){
            	return nRet;
            } else{            	
            	bConnected = true;
            }
            File resultFile = fileTool.WriteToSDFromInput(szPath, szFileName, in); 
            nRet = (resultFile == null) ? -1 : 0;
		} catch (Exception e)  		{
			e.printStackTrace(); 
		} finally {
			// bConnected becomes true only after a stream was obtained, so close is attempted only
			// on an opened stream.
			if(bConnected) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return nRet;
	}
	
	/**
	 * Joins lines without line separators, and any failure returns null.
	 */
	public String Download (String szUrl)	{
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer= null;
		try{
			url = new URL(szUrl);   //取得资源对象
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(3 * 1000);
			//读取返回的内容
			buffer = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
			while ((line = buffer.readLine()) != null) {				
				sb.append(line);
			}
			return sb.toString();
		}catch (Exception e){
			e.printStackTrace();			
		} finally {
			if(buffer != null) {
				try{
					buffer.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
				
		}
		return null;
	}
}
