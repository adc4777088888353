/*
 * Describes one download request as a Serializable value passed to DownloadsControlService through
 * an intent extra, then updated with the id the download system assigns.
 */
package com.example.xiaozuo_android.download;

import java.io.Serializable;

public final class DownloadTask implements Serializable {
    private static final long serialVersionUID = -8186709031439205745L;
    private String downloadDesc;
    /**
     * Stays -1 until DownloadsControlService stores the enqueue result here; -1 afterwards still
     * means the enqueue failed.
     */
    private long downloadId = -1;
    private String downloadTarget;
    private String downloadUrl;
    /**
     * When true, an existing file at downloadTarget is deleted and downloaded again; when false,
     * that file counts as already downloaded and no download starts.
     */
    private boolean isRestartDownload = true;
    /**
     * A value of 1 makes a failed enqueue close all activities.
     */
    private int forceFlag;

    public final String getDownloadDesc() {
        return this.downloadDesc;
    }

    public final void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }

    public final long getDownloadId() {
        return this.downloadId;
    }

    public final void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public final String getDownloadTarget() {
        return this.downloadTarget;
    }

    public final void setDownloadTarget(String downloadTarget) {
        this.downloadTarget = downloadTarget;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final int getForceFlag() {
        return this.forceFlag;
    }

    public final void setForceFlag(int forceFlag) {
        this.forceFlag = forceFlag;
    }

    public final boolean isRestartDownload() {
        return this.isRestartDownload;
    }

    public final void setRestartDownload(boolean isRestartDownload) {
        this.isRestartDownload = isRestartDownload;
    }
}
