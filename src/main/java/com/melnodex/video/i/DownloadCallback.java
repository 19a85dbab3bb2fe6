/*
 * Declares a contract for controlling and querying DownloadTask downloads: bulk cancel, pause and
 * resume, per-task pause, resume, retry and removal, state and readiness checks, and cache lookups
 * by saved name. It also defines int error codes.
 */
package com.melnodex.video.i;

import com.melnodex.video.d.DownloadTask;

/**
 * Download callback interface
 */
public interface DownloadCallback {

    /**
     * Interface fields are implicitly public static final, so these four codes are compile-time
     * constants numbered 1 through 4.
     */
    int ERROR_URL_EMPTY = 1;
    int ERROR_LOCALURL_EMPTY = 2;
    int ERROR_NETWORK_ERROR = 3;
    int ERROR_FILEIO_ERROR = 4;

    void cancelAll();
    void pauseAll();
    void resumeAll();
    void pauseTask(DownloadTask task, final String msg);
    void resumeTask(DownloadTask task, final String msg);
    void saveRecord(DownloadTask task, final String msg);
    void reset();
    int getErrorCode();
    /**
     * Returns a boolean, unlike pauseTask and resumeTask, which return nothing.
     */
    boolean retryTask(DownloadTask task, final String msg);
    boolean isNetworkAvailable();
    boolean isStorageReady();
    boolean isAborted();
    boolean isDownloading(DownloadTask task, final String msg);
    boolean isPaused();
    boolean isStopped();
    String getLocalPath(DownloadTask task, final String savedCacheName);
    boolean removePending(DownloadTask task, final String msg);
    boolean isCached(DownloadTask task);
    boolean isQueued(DownloadTask task);
    boolean isExpired(DownloadTask task, final String savedCacheName, long cacheMinutes);
}
