/*
 * Receives download progress reports, each carried as a Message object.
 */
package com.Rennovik.SunilRennovik.Utils.OfflineData;

public interface DownloadListener {
    void progressUpdate(Message message);

}
