package com.welmelix.widevinelibrary;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the secure current time, in seconds, from the Date header of the time server named by the
 * system property "welmelix.time.server". With no time server set there is no secure time: the
 * call fails and the clock check goes on with what it has stored.
 */
public class TimeServerClient {
    private static TimeServerClient instance;

    public static synchronized TimeServerClient getInstance() {
        if (instance == null) {
            instance = new TimeServerClient();
        }
        return instance;
    }

    public long getCurrentTime(Context context) throws IOException {
        String server = System.getProperty("welmelix.time.server");
        if (server == null || server.isEmpty()) {
            throw new IOException("No time server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
        try {
            connection.setRequestMethod("HEAD");
            long date = connection.getHeaderFieldDate("Date", 0);
            if (date == 0) {
                throw new IOException("Time server sent no date");
            }
            return date / 1000;
        } finally {
            connection.disconnect();
        }
    }
}
