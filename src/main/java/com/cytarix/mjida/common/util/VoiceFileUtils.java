/*
 * Builds paths under the external storage root for voice files: creating folders and files,
 * checking and deleting files, copying an InputStream to disk, and generating unique file names.
 * The root is captured once in the constructor, and the path methods prefix it to the given folder
 * and name.
 */
package com.cytarix.mjida.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** 语音文件的操作类  */
public class VoiceFileUtils {

	/**
	 * Ends with File.separator, so callers append relative paths directly.
	 */
	private String szSDPath;
	private static final int BSIZE = 1024 * 4;  

	public VoiceFileUtils(){
		//得到当前外部存储设备的目录 
		szSDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}
		
	/** 获取sd卡目录地址 */
	public String GetSDRootPath()
	{ 
	    return szSDPath;
	}
	
	/** 	在SD卡上创建文件夹*/	 
	public File CreateSDDir(String szDir)	{
	    // mkdir creates only the last path level, and its result is ignored. WriteToSDFromInput
	    // calls this before creating the file.
	    File dir = new File(szSDPath + szDir + File.separator);
	    dir.mkdir();
	    return dir;   
	}  

	/** 	在SD卡上创建文件*/	
	public File CreateSDFile(String szFileName)	{
	    File file = new File(szSDPath + File.separator + szFileName);
	    try {
	        // createNewFile leaves an existing file in place. WriteToSDFromInput then opens it
	        // with FileOutputStream, which truncates it.
	        file.createNewFile();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return file;	
	}    
		
	/** 判断SD卡上的文件是否存在*/	
	public boolean isFileExist(String szFileName, String folderDir) {
	    File file = new File(szSDPath + folderDir +File.separator + szFileName);
	    return file.exists();
	}

	/** 删除SD卡上的文件（如果存在），最多尝试删除4次 */
	public void deleteFileIfExists(String szFileName, String folderDir) {
	    String path = szSDPath + folderDir + File.separator + szFileName;
	    System.out.println("delete path:" + path);
	    File file = new File(path);
	    if (file.exists()) {
	        System.out.println(szFileName + " 文件存在");
	        boolean isDeleted = false;
	        // Makes up to four delete attempts, i from 0 to 3, stopping at the first success.
	        for (int i = 0; !isDeleted && i <= 3; i++) {
	            isDeleted = file.delete();
	        }
	        if (isDeleted) {
	            System.out.println("删除 " + szFileName + "成功");
	            return;
	        }
	        System.out.println("删除 " + szFileName + "失败");
	        return;
	    }
	    System.out.println(szFileName + " 文件不存在");
	}

	/** 	将一个InputStream里面的数据写入到SD卡中 */	
	public File WriteToSDFromInput(String szPath, String szFileName, InputStream input)
	{
		// Returns the written file on success. The file is named szPath/szFileName below the
		// storage root.
		File file = null;
        OutputStream output = null;
        try
        {
            CreateSDDir(szPath);
            file = CreateSDFile(szPath + File.separator + szFileName);
            output = new FileOutputStream(file);            
			//构造一个缓冲区
            byte buffer[] = new byte[BSIZE];
            // Copies in 4096-byte chunks until read returns -1, writing only the bytes actually
            // read each time.
            while (true) {              
                int temp = input.read(buffer);
                if (temp == -1) {
                	break;
                }
                output.write(buffer, 0, temp);
            }
            output.flush();
        }
        catch (Exception ex)        {
        	// A failed copy leaves no partial file behind and returns null.
        	ex.printStackTrace();
        	if (file != null) {
        		file.delete();
        	}
        	file = null;
        }
        finally{
        	try {
				output.close();				
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return file;
	}

	/**
	 * 根据UUID随机生成话音文件名
	 * @return UUID作为话音文件名
	 * */
	public static String getVoiceFileName() {
		// A random UUID with its four hyphens removed leaves 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

}
