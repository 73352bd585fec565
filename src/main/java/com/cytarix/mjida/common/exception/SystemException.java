/*
 * Wraps app failures in one exception type that carries a category byte plus either the original
 * exception or a server return code string. Callers build instances only through the static
 * factories, and each factory fixes the category. The exception-taking constructor prints the
 * cause and passes it to saveErrorLog whenever a cause is given. makeToast later turns the
 * category, and for return codes the code string, into a toast on the given Activity.
 */
package com.cytarix.mjida.common.exception;

import android.app.Activity;
import android.os.Environment;

import com.cytarix.mjida.CommAppConstants;
import com.cytarix.mjida.R;
import com.cytarix.mjida.common.UIHelper;
import com.wy.exception.AppException;

import java.io.File;

/**
 * 异常处理类
 * 
 */
public class SystemException extends AppException {

    private static final long serialVersionUID = 6806300854081234369L;

    /**
     * These are the category codes stored in type. makeToast switches on them, and a value outside
     * these five shows no toast.
     */
    public static final byte TYPE_NETWORK = 0x01;
    public static final byte TYPE_DATA = 0x02;
    public static final byte TYPE_EXCEPTION = 0x03;
    public static final byte TYPE_RETURNCODE = 0x04;
    public static final byte TYPE_SDCARD_NOTFOUND = 0x05;

    private byte type;
    private Exception excp;
    private String jsonCode;

    // 信息调试参数
    protected boolean isDebugInFile = true;
    /**
     * Instance initializers run before any constructor body, so both flags are already true when
     * the constructors test them.
     */
    protected boolean isDebugInConsole = true;

    private SystemException() {}

    /**
     * Console printing and file logging are each skipped when excp is null, so data(null) only
     * records the category.
     */
    private SystemException(byte type, Exception excp) {
        this.type = type;
        this.excp = excp;
        if (isDebugInConsole && excp != null) {
            this.excp.printStackTrace();
        }

        if (isDebugInFile && excp != null) {
            saveErrorLog(this.excp);
        }
    }

    private SystemException(byte type, String jsonCode) {
        this.type = type;
        this.jsonCode = jsonCode;
        if (isDebugInConsole && excp != null) {
            excp.printStackTrace();
        }
        if (isDebugInFile && excp != null) {
            saveErrorLog(excp);
        }
    }

    /**
     * Returns the stored category byte widened to int.
     */
    public int getType() {
        return this.type;
    }

    public static SystemException data(Exception e) {
        return new SystemException(TYPE_DATA, e);
    }

    public static SystemException network(Exception e) {
        return new SystemException(TYPE_NETWORK, e);
    }

    public static SystemException exc(Exception e) {
        return new SystemException(TYPE_EXCEPTION, e);
    }

    /**
     * This is the only factory that keeps a code string instead of an exception. makeToast reads
     * it back through getJsonCode.
     */
    public static SystemException returnCode(String jsonCode) {
        return new SystemException(TYPE_RETURNCODE, jsonCode);
    }

    public static SystemException sdCardNotFound(Exception e) {
        return new SystemException(TYPE_SDCARD_NOTFOUND, e);
    }

    public void makeToast(Activity ctx) {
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
            // Codes are compared with "x".equals(...), so a null code does not throw and keeps the
            // fallback message, as does an unlisted code such as "7". Code "0" also calls
            // UIHelper.toLogin() before the toast is shown.
            case TYPE_RETURNCODE:
                String msg = "未知错误";
                if ("0".equals(this.getJsonCode())) {
                    msg = "网络连接异常，请检查网络！";
                    UIHelper.toLogin();
                } else if ("2".equals(this.getJsonCode())) {
                    msg = "验证码无效";
                } else if ("3".equals(this.getJsonCode())) {
                    msg = "账号被封";
                } else if ("4".equals(this.getJsonCode())) {
                    msg = "账号未审核";
                } else if ("5".equals(this.getJsonCode())) {
                    msg = "余额不足";
                } else if ("998".equals(this.getJsonCode())) {
                    msg = "数据解析出错...";
                } else if ("999".equals(this.getJsonCode())) {
                    msg = "系统繁忙，请稍候再试...";
                }

                UIHelper.ToastMessage(ctx, msg);
                break;
            case TYPE_EXCEPTION:
                UIHelper.ToastMessage(ctx, R.string.app_exception);
                break;
        }
    }

    public String getJsonCode() {
        return jsonCode;
    }

    /**
     * Writes only when external storage reports MEDIA_MOUNTED; otherwise the exception is dropped
     * without any output. The log directory under the storage root is created with mkdirs first,
     * then the exception and that path go to the two-argument saveErrorLog of AppException.
     */
    @Override
    public void saveErrorLog(Exception excp) {
        // 判断是否挂载了SD卡，没有挂载则无法写文件
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + CommAppConstants.WY_LOG_PATH;
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            super.saveErrorLog(excp, savePath);
        }
    }
}
