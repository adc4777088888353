/*
 * Plain holder for four values about an app update: a version string, a detail text, a file URL
 * and an int flag, each with a getter and setter and no other behaviour.
 */
package com.example.xiaozuo_android.bean;

public class AppUpdateInfo {

    private String androidversion;
    private String detail;
    private String fileurl;
    /**
     * forceflag is an int rather than a boolean and defaults to 0; this class gives its values no
     * meaning.
     */
    private int forceflag;

    public String getAndroidversion() {
        return androidversion;
    }

    public String getDetail() {
        return detail;
    }

    public String getFileurl() {
        return fileurl;
    }

    public int getForceflag() {
        return forceflag;
    }

    public void setAndroidversion(String androidversion) {
        this.androidversion = androidversion;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setForceflag(int forceflag) {
        this.forceflag = forceflag;
    }
}
