package com.Rennovik.SunilRennovik.fetch.listener;

/**
 * Hears every download of the Fetch queue (on the main thread): its id, status (Fetch.STATUS_*),
 * progress in percent, bytes so far, file size (-1 while unknown) and error (0, or -1 on failure).
 */
public interface FetchListener {
    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
