package com.Rennovik.SunilRennovik.fetch.listener;

/**
 * Told on the main thread of every change of every download of the queue: its id, its status
 * (Fetch.STATUS_*), its progress in percent, the bytes written so far, the file size (-1 while
 * unknown) and an error code (-1 when there is none, else the HTTP status or -101).
 */
public interface FetchListener {
    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
