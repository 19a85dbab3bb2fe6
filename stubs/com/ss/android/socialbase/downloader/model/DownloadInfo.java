/* Stand-in for the download kit's DownloadInfo (not rebuilt): a download record, the file saveDir/name. */
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    private final int id;
    private final String name;
    private final String saveDir;

    public DownloadInfo(int id, String name, String saveDir) {
        this.id = id;
        this.name = name;
        this.saveDir = saveDir;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSaveDir() {
        return saveDir;
    }
}
