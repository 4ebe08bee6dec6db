package com.Rennovik.SunilRennovik.fetch.request;

/**
 * The state of one download of the Fetch queue: its id, its status (Fetch.STATUS_*), its
 * progress in percent, the size of its file in bytes (-1 while unknown) and the file's path.
 */
public class RequestInfo {
    private final long id;
    private final int status;
    private final int progress;
    private final long fileSize;
    private final String filePath;

    public RequestInfo(long id, int status, int progress, long fileSize, String filePath) {
        this.id = id;
        this.status = status;
        this.progress = progress;
        this.fileSize = fileSize;
        this.filePath = filePath;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }
}
