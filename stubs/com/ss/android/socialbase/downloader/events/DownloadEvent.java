/* Stand-in for the download kit's DownloadEvent (not rebuilt): an event code and its JSON extra. */
package com.ss.android.socialbase.downloader.events;

public class DownloadEvent {
    private final String extra;

    public DownloadEvent(int code, String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
