/*
 * Stand-in for the com.wy framework library, which no registry serves: only the members this app
 * calls, written from its callers.
 */
package com.wy.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.wy.bean.Update;
import com.wy.common.client.impl.JsonAppClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

/** Asks the server for its newest version; when it is newer than the app, offers to download and install it. */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UpdateManager getUpdateManager() {
        return INSTANCE;
    }

    /** showMsg: also say so when there is no newer version or the check fails. */
    public void checkAppUpdate(final Context context, final boolean showMsg, final JsonAppClient client) {
        new Thread() {
            @Override
            public void run() {
                try {
                    final Update update = client.checkVersion();
                    final int current = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (update.getVersionCode() > current) {
                                showNoticeDialog(context, update);
                            } else if (showMsg) {
                                Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (showMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "无法获取版本更新信息", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }.start();
    }

    private void showNoticeDialog(final Context context, final Update update) {
        new AlertDialog.Builder(context)
                .setTitle("软件版本更新")
                .setMessage("发现新版本 " + update.getVersionName() + "\n" + update.getUpdateLog())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download(context, update);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(final Context context, final Update update) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle("正在下载新版本");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setCancelable(false);
        progress.show();
        final File apk = new File(context.getExternalCacheDir(), "update.apk");
        new Thread() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(update.getDownloadUrl()).openConnection();
                    final int length = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int count = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            count += n;
                            final int percent = length > 0 ? count * 100 / length : 0;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setProgress(percent);
                                }
                            });
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(install);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();
                            Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }
}
