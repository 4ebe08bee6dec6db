package com.Rennovik.SunilRennovik.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.Rennovik.SunilRennovik.fetch.listener.FetchListener;
import com.Rennovik.SunilRennovik.fetch.request.Request;
import com.Rennovik.SunilRennovik.fetch.request.RequestInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's download queue. Downloads run one at a time on a background thread and are shared by
 * every Fetch instance of the process: an id from enqueue can be read, resumed, retried or removed
 * through any instance, and every instance not yet released tells its listeners (on the main
 * thread) of every download's progress. A paused or failed download goes on from the bytes already
 * saved. The downloads are kept in the app's files (fetch_downloads), so ids stay valid after a
 * restart; one that was queued or running when the app stopped comes back paused.
 */
public class Fetch {
    public static final int STATUS_QUEUED = 900;
    public static final int STATUS_DOWNLOADING = 901;
    public static final int STATUS_PAUSED = 902;
    public static final int STATUS_DONE = 903;
    public static final int STATUS_ERROR = 904;
    public static final int STATUS_REMOVED = 905;

    private static final Map<Long, Download> downloads = new HashMap<>();
    private static final List<Fetch> instances = new ArrayList<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static long lastId = 0;
    private static File storeFile;

    private final List<FetchListener> listeners = new ArrayList<>();
    private boolean released = false;

    private static class Download implements Serializable {
        final long id;
        final Request request;
        int status = STATUS_QUEUED;
        int progress = 0;
        long downloadedBytes = 0;
        long fileSize = -1;
        int error = 0;

        Download(long id, Request request) {
            this.id = id;
            this.request = request;
        }
    }

    private Fetch() {
    }

    public static Fetch newInstance(Context context) {
        Fetch fetch = new Fetch();
        synchronized (downloads) {
            if (storeFile == null) {
                storeFile = new File(context.getFilesDir(), "fetch_downloads");
                load();
            }
            instances.add(fetch);
        }
        return fetch;
    }

    @SuppressWarnings("unchecked")
    private static void load() {
        if (!storeFile.isFile())
            return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(storeFile))) {
            for (Download download : (ArrayList<Download>) in.readObject()) {
                if (download.status == STATUS_QUEUED || download.status == STATUS_DOWNLOADING)
                    download.status = STATUS_PAUSED;
                downloads.put(download.id, download);
                lastId = Math.max(lastId, download.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void save() {
        if (storeFile == null)
            return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(storeFile))) {
            out.writeObject(new ArrayList<>(downloads.values()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isValid() {
        return !released;
    }

    public void release() {
        synchronized (downloads) {
            released = true;
            instances.remove(this);
            listeners.clear();
        }
    }

    public void addFetchListener(FetchListener listener) {
        synchronized (downloads) {
            listeners.add(listener);
        }
    }

    /** Queues the request and returns its id, or -1 when there is nothing to download. */
    public long enqueue(Request request) {
        if (request == null || request.getUrl() == null || request.getUrl().isEmpty())
            return -1;
        Download download;
        synchronized (downloads) {
            download = new Download(++lastId, request);
            downloads.put(download.id, download);
        }
        start(download);
        return download.id;
    }

    /** The download's state, or null when the id is unknown or was removed. */
    public RequestInfo get(long id) {
        synchronized (downloads) {
            Download download = downloads.get(id);
            return download == null ? null : new RequestInfo(download.id, download.status, download.progress, download.fileSize);
        }
    }

    /** Goes on with a paused download. */
    public void resume(long id) {
        restart(id, STATUS_PAUSED);
    }

    /** Starts a failed download again. */
    public void retry(long id) {
        restart(id, STATUS_ERROR);
    }

    /** Stops the download, deletes its file and forgets it. */
    public void remove(long id) {
        Download download;
        synchronized (downloads) {
            download = downloads.remove(id);
            if (download == null)
                return;
            download.status = STATUS_REMOVED;
        }
        new File(download.request.getFilePath()).delete();
        notifyUpdate(download);
    }

    private void restart(long id, int fromStatus) {
        Download download;
        synchronized (downloads) {
            download = downloads.get(id);
            if (download == null || download.status != fromStatus)
                return;
            download.status = STATUS_QUEUED;
            download.error = 0;
        }
        start(download);
    }

    private static void start(Download download) {
        notifyUpdate(download);
        worker.execute(() -> run(download));
    }

    private static void run(Download download) {
        synchronized (downloads) {
            if (download.status != STATUS_QUEUED)
                return;
            download.status = STATUS_DOWNLOADING;
        }
        notifyUpdate(download);
        File file = new File(download.request.getFilePath());
        HttpURLConnection connection = null;
        try {
            long saved = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(download.request.getUrl()).openConnection();
            if (saved > 0)
                connection.setRequestProperty("Range", "bytes=" + saved + "-");
            int code = connection.getResponseCode();
            if (code >= 400)
                throw new java.io.IOException("HTTP " + code);
            boolean append = saved > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append)
                saved = 0;
            long length = connection.getContentLengthLong();
            synchronized (downloads) {
                download.downloadedBytes = saved;
                download.fileSize = length < 0 ? -1 : saved + length;
            }
            File dir = file.getParentFile();
            if (dir != null)
                dir.mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                int lastProgress = -1;
                while ((read = in.read(buffer)) != -1) {
                    synchronized (downloads) {
                        if (download.status != STATUS_DOWNLOADING)
                            return;
                    }
                    out.write(buffer, 0, read);
                    synchronized (downloads) {
                        download.downloadedBytes += read;
                        if (download.fileSize > 0)
                            download.progress = (int) Math.min(99, download.downloadedBytes * 100 / download.fileSize);
                    }
                    if (download.progress != lastProgress) {
                        lastProgress = download.progress;
                        notifyUpdate(download);
                    }
                }
            }
            synchronized (downloads) {
                if (download.status != STATUS_DOWNLOADING)
                    return;
                download.fileSize = download.downloadedBytes;
                download.progress = 100;
                download.status = STATUS_DONE;
            }
        } catch (Exception e) {
            synchronized (downloads) {
                if (download.status != STATUS_DOWNLOADING)
                    return;
                download.status = STATUS_ERROR;
                download.error = -1;
            }
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        notifyUpdate(download);
    }

    private static void notifyUpdate(Download download) {
        final long id;
        final int status, progress, error;
        final long downloadedBytes, fileSize;
        final List<FetchListener> targets = new ArrayList<>();
        synchronized (downloads) {
            id = download.id;
            status = download.status;
            progress = download.progress;
            downloadedBytes = download.downloadedBytes;
            fileSize = download.fileSize;
            error = download.error;
            for (Fetch fetch : instances)
                targets.addAll(fetch.listeners);
            save();
        }
        mainHandler.post(() -> {
            for (FetchListener listener : targets)
                listener.onUpdate(id, status, progress, downloadedBytes, fileSize, error);
        });
    }
}
