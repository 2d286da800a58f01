/*
 * Event carrying a file path and whether the download has finished, both fixed at construction.
 */
package com.lansatec.app.model.event;

public class DownloadEvent {
    private String filePath;
    private boolean finish;

    public DownloadEvent(String filePath, boolean finish) {
        this.filePath = filePath;
        this.finish = finish;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isFinish() {
        return finish;
    }
}
