/*
 * Stand-in for the com.wy framework library, which no registry serves: only the members this app
 * calls, written from its callers.
 */
package com.wy.bean;

/** The newest version that the server offers. */
public class Update {

    private final int versionCode;
    private final String versionName;
    private final String downloadUrl;
    private final String updateLog;

    public Update(int versionCode, String versionName, String downloadUrl, String updateLog) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.updateLog = updateLog;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }
}
