package com.Rennovik.SunilRennovik.fetch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.Rennovik.SunilRennovik.Utils.OfflineData.Encrypter;
import com.Rennovik.SunilRennovik.fetch.listener.FetchListener;
import com.Rennovik.SunilRennovik.fetch.request.RequestInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The process's one download queue behind every Fetch handle. A download asked encrypted is
 * encrypted in its place (Encrypter.encrypt) before it is reported done. Its downloads are kept in the
 * preferences "fetch_downloads", so they outlive the process; one that was queued or running when
 * the process ended comes back paused.
 */
final class DownloadQueue {
    private static final int ERROR_NONE = -1;
    private static final int ERROR_UNKNOWN = -101;
    private static DownloadQueue instance;

    final List<Fetch> handles = new CopyOnWriteArrayList<>();
    private final Map<Long, Download> downloads = new LinkedHashMap<>();
    private final SharedPreferences preferences;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long nextId;

    private static final class Download {
        long id;
        String url;
        String path;
        boolean encrypt;
        int status;
        long downloaded;
        long size = -1;
        int error = ERROR_NONE;

        int progress() {
            return size > 0 ? (int) Math.min(100, downloaded * 100 / size) : status == Fetch.STATUS_DONE ? 100 : 0;
        }
    }

    static synchronized DownloadQueue get(Context context) {
        if (instance == null) {
            instance = new DownloadQueue(context);
        }
        return instance;
    }

    private DownloadQueue(Context context) {
        preferences = context.getSharedPreferences("fetch_downloads", Context.MODE_PRIVATE);
        nextId = preferences.getLong("next_id", 1);
        try {
            JSONArray saved = new JSONArray(preferences.getString("downloads", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject json = saved.getJSONObject(i);
                Download download = new Download();
                download.id = json.getLong("id");
                download.url = json.getString("url");
                download.path = json.getString("path");
                download.encrypt = json.optBoolean("encrypt");
                download.status = json.getInt("status");
                download.downloaded = json.getLong("downloaded");
                download.size = json.getLong("size");
                download.error = json.getInt("error");
                if (download.status == Fetch.STATUS_QUEUED || download.status == Fetch.STATUS_DOWNLOADING) {
                    download.status = Fetch.STATUS_PAUSED;
                }
                downloads.put(download.id, download);
            }
        } catch (JSONException e) {
            downloads.clear();
        }
    }

    synchronized long enqueue(String url, String path, boolean encrypt) {
        for (Download download : downloads.values()) {
            if (download.path.equals(path)) {
                return -1;
            }
        }
        Download download = new Download();
        download.id = nextId++;
        download.url = url;
        download.path = path;
        download.encrypt = encrypt;
        download.status = Fetch.STATUS_QUEUED;
        downloads.put(download.id, download);
        changed(download);
        worker.execute(() -> run(download));
        return download.id;
    }

    synchronized RequestInfo info(long id) {
        Download download = downloads.get(id);
        return download == null ? null : new RequestInfo(download.id, download.status, download.progress(), download.size);
    }

    synchronized void remove(long id) {
        Download download = downloads.remove(id);
        if (download != null) {
            download.status = Fetch.STATUS_REMOVED;
            new File(download.path).delete();
            changed(download);
        }
    }

    synchronized void pause(long id) {
        Download download = downloads.get(id);
        if (download != null && (download.status == Fetch.STATUS_QUEUED || download.status == Fetch.STATUS_DOWNLOADING)) {
            download.status = Fetch.STATUS_PAUSED;
            changed(download);
        }
    }

    synchronized void restart(long id, int fromStatus) {
        Download download = downloads.get(id);
        if (download != null && download.status == fromStatus) {
            download.status = Fetch.STATUS_QUEUED;
            download.error = ERROR_NONE;
            changed(download);
            worker.execute(() -> run(download));
        }
    }

    /** Downloads one file on the worker thread, appending to what an earlier try wrote. */
    private void run(Download download) {
        synchronized (this) {
            if (download.status != Fetch.STATUS_QUEUED) {
                return;
            }
            download.status = Fetch.STATUS_DOWNLOADING;
            changed(download);
        }
        File file = new File(download.path);
        HttpURLConnection connection = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long start = file.length();
            connection = (HttpURLConnection) new URL(download.url).openConnection();
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(download, code);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long length = connection.getContentLengthLong();
            synchronized (this) {
                download.downloaded = append ? start : 0;
                download.size = length < 0 ? -1 : download.downloaded + length;
                changed(download);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                int lastProgress = download.progress();
                while ((read = in.read(buffer)) != -1) {
                    synchronized (this) {
                        if (download.status != Fetch.STATUS_DOWNLOADING) {
                            return; // paused or removed meanwhile
                        }
                        out.write(buffer, 0, read);
                        download.downloaded += read;
                        if (download.progress() != lastProgress) {
                            lastProgress = download.progress();
                            changed(download);
                        }
                    }
                }
            }
            File encrypted = new File(file.getPath() + ".enc");
            if (download.encrypt) {
                encrypt(file);
            }
            synchronized (this) {
                if (download.status != Fetch.STATUS_DOWNLOADING) {
                    if (download.encrypt) {
                        encrypted.delete();
                    }
                } else {
                    if (download.encrypt && !encrypted.renameTo(file)) {
                        throw new IOException("cannot replace " + file);
                    }
                    download.size = download.downloaded;
                    download.status = Fetch.STATUS_DONE;
                    changed(download);
                }
            }
        } catch (IOException e) {
            fail(download, ERROR_UNKNOWN);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Encrypts the whole downloaded file into a copy beside it (ending ".enc"), before it is reported done. */
    private static void encrypt(File file) throws IOException {
        try {
            Encrypter.encrypt(file);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private synchronized void fail(Download download, int error) {
        if (download.status == Fetch.STATUS_DOWNLOADING) {
            download.status = Fetch.STATUS_ERROR;
            download.error = error;
            changed(download);
        }
    }

    /** Saves the queue and tells every live handle's listeners, on the main thread. */
    private void changed(Download download) {
        save();
        long id = download.id;
        int status = download.status;
        int progress = download.progress();
        long downloaded = download.downloaded;
        long size = download.size;
        int error = download.error;
        mainHandler.post(() -> {
            for (Fetch handle : handles) {
                for (FetchListener listener : handle.listeners) {
                    listener.onUpdate(id, status, progress, downloaded, size, error);
                }
            }
        });
    }

    private void save() {
        JSONArray saved = new JSONArray();
        try {
            for (Download download : downloads.values()) {
                saved.put(new JSONObject().put("id", download.id).put("url", download.url).put("path", download.path).put("encrypt", download.encrypt)
                        .put("status", download.status).put("downloaded", download.downloaded)
                        .put("size", download.size).put("error", download.error));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        preferences.edit().putLong("next_id", nextId).putString("downloads", saved.toString()).apply();
    }
}
