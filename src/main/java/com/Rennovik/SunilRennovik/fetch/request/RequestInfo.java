package com.Rennovik.SunilRennovik.fetch.request;

/**
 * The state of one download of the Fetch queue: its id, its status (Fetch.STATUS_*), its
 * progress in percent and the size of its file in bytes (-1 while unknown).
 */
public class RequestInfo {
    private final long id;
    private final int status;
    private final int progress;
    private final long fileSize;

    public RequestInfo(long id, int status, int progress, long fileSize) {
        this.id = id;
        this.status = status;
        this.progress = progress;
        this.fileSize = fileSize;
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
}
