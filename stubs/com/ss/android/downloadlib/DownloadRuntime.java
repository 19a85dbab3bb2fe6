/*
 * Stand-in for the ad kit's download runtime (not rebuilt). Its context is the running
 * application's; events go to the listener that the host sets.
 */
package com.ss.android.downloadlib;

import android.app.ActivityThread;
import android.content.Context;

import com.ss.android.downloadlib.guide.install.GuideManager;
import com.ss.android.socialbase.downloader.events.DownloadEvent;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadRuntime {
    private static final DownloadRuntime instance = new DownloadRuntime();
    private static final GuideManager guideManager = new GuideManager();

    public interface EventListener {
        void onEvent(DownloadInfo info, DownloadEvent event, int type);
    }

    private volatile EventListener eventListener;

    public static DownloadRuntime getInstance() {
        return instance;
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    public static GuideManager getGuideManager() {
        return guideManager;
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void dispatchEvent(DownloadInfo info, DownloadEvent event, int type) {
        EventListener listener = eventListener;
        if (listener != null) {
            listener.onEvent(info, event, type);
        }
    }
}
