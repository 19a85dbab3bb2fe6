/*
 * Stand-in for the download kit's DownloaderManager (not rebuilt): it keeps the download records
 * that the host hands it in memory, by id.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

public class DownloaderManager {
    private static final DownloaderManager instance = new DownloaderManager();
    private final ConcurrentHashMap<Integer, DownloadInfo> records = new ConcurrentHashMap<>();

    public static DownloaderManager getInstance(Context context) {
        return instance;
    }

    public void addDownloadInfo(DownloadInfo info) {
        records.put(info.getId(), info);
    }

    public DownloadInfo getDownloadInfo(int id) {
        return records.get(id);
    }
}
