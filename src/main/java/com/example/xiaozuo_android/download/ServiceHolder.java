/*
 * Wraps a DownloadsControlService reference in a final field, which that service's downloadApp
 * reads as the toast Context.
 */
package com.example.xiaozuo_android.download;

public final class ServiceHolder {
    final DownloadsControlService service;

    public ServiceHolder(DownloadsControlService service) {
        this.service = service;
    }
}
