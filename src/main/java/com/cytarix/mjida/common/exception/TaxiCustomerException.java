/*
 * Has the same structure as SystemException: a category byte plus either a wrapped exception or a
 * server return code string, created only through static factories and shown to the user by
 * makeToast. The exception constructor prints the cause and logs it to external storage when a
 * cause is given. Its return-code table differs: code "0" gets a login-expired message, and "998"
 * has no entry, so it falls back to the default text.
 */
package com.cytarix.mjida.common.exception;

import android.app.Activity;
import android.os.Environment;

import com.cytarix.mjida.R;
import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.common.UIHelper;
import com.wy.exception.AppException;

import java.io.File;

/**
 * 异常处理类
 * 
 */
public class TaxiCustomerException extends AppException {

	private static final long serialVersionUID = 6806300854081234369L;

	public final static byte TYPE_NETWORK = 0x01;
	public final static byte TYPE_DATA = 0x02;
	public final static byte TYPE_EXCEPTION = 0x03;
	public final static byte TYPE_RETURNCODE = 0x04;
	public final static byte TYPE_SDCARD_NOTFOUND = 0x05;
	
	private byte type;
	private Exception excp;
	private String jsonCode;

	//信息调试参数
	protected boolean isDebugInFile = true;
	/**
	 * Field initializers run before the constructor bodies, so both flags read true there.
	 */
	protected boolean isDebugInConsole = true;
	
	private TaxiCustomerException() {
	}
	
	/**
	 * A null excp skips both printing and logging, leaving only the category.
	 */
	private TaxiCustomerException(byte type, Exception excp) {
		this.type = type;
		this.excp = excp;
		if (isDebugInConsole && this.excp != null) {
			this.excp.printStackTrace();
		}

		if(isDebugInFile && this.excp != null){
			saveErrorLog(this.excp);
		}
	}
	
	private TaxiCustomerException(byte type, String jsonCode) {
		this.type = type;
		this.jsonCode = jsonCode;
		if (isDebugInConsole && this.excp != null) {
			this.excp.printStackTrace();
		}

		if(isDebugInFile && this.excp != null){
			saveErrorLog(this.excp);
		}
	}
	
	public int getType() {
		return this.type;
	}
	
	public static TaxiCustomerException data(Exception e){
		return new TaxiCustomerException(TYPE_DATA, e);
	}
	
	public static TaxiCustomerException network(Exception e){
		return new TaxiCustomerException(TYPE_NETWORK, e);
	}
	
	public static TaxiCustomerException exc(Exception e){
		return new TaxiCustomerException(TYPE_EXCEPTION, e);
	}
	
	/**
	 * Stores the code for makeToast, with no exception attached.
	 */
	public static TaxiCustomerException returnCode(String jsonCode){
		return new TaxiCustomerException(TYPE_RETURNCODE, jsonCode);
	}
	
	public static TaxiCustomerException sdCardNotFound(Exception e) {
		return new TaxiCustomerException(TYPE_SDCARD_NOTFOUND, e);
	}
	
	public void makeToast(Activity ctx){
		switch (this.getType()) {
		case TYPE_NETWORK:
			UIHelper.ToastMessage(ctx, R.string.app_network_not_connected);
			break;
		case TYPE_SDCARD_NOTFOUND:
			UIHelper.ToastMessage(ctx, R.string.app_sdcard_notfound);
            break;
        case TYPE_DATA:
        	UIHelper.ToastMessage(ctx, R.string.app_data_error);
            break;
        // Comparing with "x".equals(...) means a null code does not throw and yields the default
        // message. Code "0" also sends the user to login through UIHelper.toLogin() before the
        // toast.
        case TYPE_RETURNCODE:
        	String msg = "未知错误";
        	if("0".equals(this.getJsonCode())){
        		msg = "登陆已过期,请重新登陆！";
        		UIHelper.toLogin();
        	}else if("2".equals(this.getJsonCode())){
        		msg = "验证码无效";
        	}else if("3".equals(this.getJsonCode())){
        		msg = "账号被封";
        	}else if("4".equals(this.getJsonCode())){
        		msg = "账号未审核";
        	}else if("5".equals(this.getJsonCode())){
        		msg = "余额不足";
        	}else if("999".equals(this.getJsonCode())){
        		msg = "系统繁忙，请稍候再试...";
        	}
        	
        	UIHelper.ToastMessage(ctx, msg);
        	break;
        case TYPE_EXCEPTION:
        	UIHelper.ToastMessage(ctx, R.string.app_exception);
        	break;
		}
	}
	
	public String getJsonCode(){
		return jsonCode;
	}
	
	/**
	 * Skips logging entirely unless external storage is MEDIA_MOUNTED. Otherwise it makes sure the
	 * log directory exists and passes the exception and path to AppException's saveErrorLog.
	 */
	@Override
	public void saveErrorLog(Exception excp) {
		//判断是否挂载了SD卡，没有挂载则无法写文件
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + CommAppConstants.WY_LOG_PATH;
			File file = new File(savePath);
			if(!file.exists()){
				file.mkdirs();
			}
			super.saveErrorLog(excp, savePath);
		}
	}
	
}
