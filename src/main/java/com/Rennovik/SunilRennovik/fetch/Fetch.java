package com.Rennovik.SunilRennovik.fetch;

import android.content.Context;

import com.Rennovik.SunilRennovik.fetch.listener.FetchListener;
import com.Rennovik.SunilRennovik.fetch.request.Request;
import com.Rennovik.SunilRennovik.fetch.request.RequestInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A handle on the app's download queue. Every handle sees the same queue (one per process, kept
 * across restarts), which downloads one file at a time over HTTP on a background thread and
 * resumes a partly written file where it stopped. A released handle takes no new work and hears
 * nothing more.
 */
public class Fetch {
    public static final int STATUS_QUEUED = 900;
    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_PAUSED = 902;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;
    public static final int STATUS_REMOVED = 905;

    final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final DownloadQueue queue;
    private volatile boolean valid = true;

    private Fetch(DownloadQueue queue) {
        this.queue = queue;
    }

    public static Fetch newInstance(Context context) {
        DownloadQueue queue = DownloadQueue.get(context.getApplicationContext());
        Fetch fetch = new Fetch(queue);
        queue.handles.add(fetch);
        return fetch;
    }

    public boolean isValid() {
        return valid;
    }

    /** Queues a download; its id, or -1 when this handle is released or the file is already queued. */
    public long enqueue(Request request) {
        return valid ? queue.enqueue(request.getUrl(), request.getFilePath(), request.isEncrypted()) : -1;
    }

    /** The download's state, or null when the queue has no download of this id. */
    public RequestInfo get(long id) {
        return queue.info(id);
    }

    /** Stops the download, deletes its file and forgets it. */
    public void remove(long id) {
        queue.remove(id);
    }

    /** Stops a queued or running download, keeping what it wrote, until resume. */
    public void pause(long id) {
        queue.pause(id);
    }

    /** Queues a paused download again, from where it stopped. */
    public void resume(long id) {
        queue.restart(id, STATUS_PAUSED);
    }

    /** Queues a failed download again, from where it stopped. */
    public void retry(long id) {
        queue.restart(id, STATUS_ERROR);
    }

    public void addFetchListener(FetchListener listener) {
        if (valid) {
            listeners.add(listener);
        }
    }

    public void removeFetchListener(FetchListener listener) {
        listeners.remove(listener);
    }

    public void release() {
        valid = false;
        listeners.clear();
        queue.handles.remove(this);
    }
}
