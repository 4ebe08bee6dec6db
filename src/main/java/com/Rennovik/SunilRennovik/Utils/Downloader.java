/*
 * Downloads the resource at a URL into a local file over HttpURLConnection, copying the response
 * body in one-megabyte chunks.
 */
package com.Rennovik.SunilRennovik.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Downloader {

    /**
     * Streams the response body into outputFile, overwriting it. Errors are printed and not
     * thrown; a failed download deletes outputFile, so the caller finds no file.
     */
    public static void downloadFile(String downloadUrl, File outputFile) {
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // Try-with-resources closes both streams before the finally block disconnects the
            // connection.
            try (InputStream inputStream = connection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
            connection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int len;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes actually read, so a short final chunk is not padded with stale buffer bytes.
            while ((len = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, len);
            }
            } finally {
                connection.disconnect();
            }
        } catch (FileNotFoundException | MalformedURLException e) {
            e.printStackTrace();
            outputFile.delete();
        } catch (IOException e) {
            e.printStackTrace();
            outputFile.delete();
        }
    }

    private static final int MEGABYTE = 1024 * 1024;
}
