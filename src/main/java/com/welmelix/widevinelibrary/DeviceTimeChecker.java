/*
 * Detects a device clock set backwards by comparing local time with a secure time kept in the
 * license database. The stored record pairs that secure time, in seconds, with
 * SystemClock.elapsedRealtime in milliseconds at the last check. When online, the secure time
 * comes from the time server; when offline, it is the stored secure time plus the ticks elapsed
 * since then. Each check saves the later of secure and local time together with the current tick
 * count. It throws only after saving. File, package-version and toast helpers sit alongside.
 */
package com.welmelix.widevinelibrary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Checks whether the device time has been changed. <p/>
 * DeviceTimeChecker uses the time server when the device is online
 * and the elapsed tick count since the last check when it is offline.
 * It also holds small file, package and toast helpers.
 */
class DeviceTimeChecker {
    public static final String LOG_TAG = "welmelix_util";

    /**
     * Returns the type of the first connected network that getAllNetworkInfo lists, or -1 when
     * none is connected.
     */
    private static int getConnectedNetworkType(final Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connMgr.getAllNetworkInfo()) {
            if (info.isConnected()) {
                return info.getType();
            }
        }
        return -1;
    }

    /**
     * Opens its own database instance, so any failure, including opening, becomes
     * DatabaseDecryptException. Returns 0 when no record exists.
     */
    private static final long getStoredElapsedTime(final Context context)
            throws DatabaseDecryptException {
        TimeRecord record;

        try {
            LicenseDatabase database = new LicenseDatabase(context);
            record = database.findRecord();
            database.close();
        } catch (Exception e) {
            throw new DatabaseDecryptException(e);
        }

        if (record == null) {
            return 0;
        }

        return record.tickCount;
    }

    /**
     * Same pattern as getStoredElapsedTime, but returns the stored secure time in seconds.
     */
    private static final long getStoredSecureTime(final Context context)
            throws DatabaseDecryptException {
        TimeRecord record;

        try {
            LicenseDatabase database = new LicenseDatabase(context);
            record = database.findRecord();
            database.close();
        } catch (Exception e) {
            throw new DatabaseDecryptException(e);
        }

        if (record == null) {
            return 0;
        }

        return record.secureTime;
    }

    public static final String formatGmtTime(final long secureTime) {
        Calendar calendar = Calendar.getInstance();
        // The argument is in seconds, so it is scaled to the milliseconds that Calendar expects.
        calendar.setTimeInMillis(secureTime * 1000);
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));

        return String.format("", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }

    /**
     * Backslashes are turned into slashes first, so "a\\b/c.txt" gives "c.txt". Trailing empty
     * tokens are dropped by split, so "a/b/" gives "b", and "/" splits to nothing and is returned
     * as is.
     */
    public static String getFileName(final String pathName) {
        String replacedPathName = pathName.replace('\\', '/');
        String[] tokens = replacedPathName.split("/");

        int tokenCount = tokens.length;

        if (tokenCount < 1) {
            return replacedPathName;
        }
        return tokens[tokenCount - 1];
    }

    public static boolean createDirectory(final String directoryPath) {
        File file = new File(directoryPath);
        // mkdirs also returns false when the directory already exists.
        return file.mkdirs();
    }

    /**
     * Returns the text before the last slash, so "a/b/c" gives "a/b". A path with no slash makes
     * substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public static String getParentPath(final String path) {
        int lastIndexOfSlash = path.lastIndexOf("/");
        return path.substring(0, lastIndexOfSlash);
    }

    /**
     * Returns the version code as text, or null when the package lookup fails.
     */
    public static String getVersionCode(final Context c) {
        String ret = null;
        String packageName = c.getPackageName();
        try {
            PackageInfo packageInfo = c.getPackageManager().getPackageInfo(packageName, 0);
            ret = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static String getVersionName(final Context c) {
        String ret = null;
        String packageName = c.getPackageName();
        try {
            PackageInfo packageInfo = c.getPackageManager().getPackageInfo(packageName, 0);
            ret = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * One shared Toast, so repeated calls replace the text shown instead of queueing new toasts.
     * It keeps the context of the first call.
     */
    public static Toast toast;

    public static void showToast(final Context context, final String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }

        toast.show();
    }

    /**
     * Only the first connected network decides, and only Wi-Fi, mobile or Ethernet count as
     * online.
     */
    public static boolean isOnline(final Context context) {
        int networkType = getConnectedNetworkType(context);
        if (networkType == ConnectivityManager.TYPE_WIFI ||
                networkType == ConnectivityManager.TYPE_MOBILE ||
                networkType == ConnectivityManager.TYPE_ETHERNET) {
            return true;
        }

        return false;
    }

    public static final void checkDeviceTime(final Context context)
            throws DatabaseDecryptException,
            DetectedDeviceTimeModifiedException {
        LicenseDatabase database;

        try {
            database = new LicenseDatabase(context);
        } catch (Exception e) {
            throw new DatabaseDecryptException(e);
        }

        long storedElapsedTime = getStoredElapsedTime(context);

        long elapsedRealtime = SystemClock.elapsedRealtime();

        // Milliseconds since the last check. With no stored record, the stored value is 0 and the
        // difference is the whole uptime.
        long elapsedRealtimeDiff = elapsedRealtime - storedElapsedTime;

        Log.d(LOG_TAG, "GAP Tick Count current/before : " + elapsedRealtimeDiff);

        long currentTickTime = getStoredSecureTime(context);
        // When the device is online, the time server is fetched and used.
        if (isOnline(context)) {
            try {
                // Zeroed so that a failed server call leaves 0. Zero never passes the 24-hour
                // test, and the later-time rule then saves the local time.
                currentTickTime = 0;

                TimeServerClient serverClient =
                        TimeServerClient.getInstance();
                currentTickTime = serverClient.getCurrentTime(context);

                Log.d(LOG_TAG, "Current tick time has been checked by online!");
            } catch (IOException e) {
                Log.d(LOG_TAG, "Failed to get current time from time server.");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When the device is offline, the tick count elapsed since the last check is added.
            if (storedElapsedTime > elapsedRealtime) {
                Log.e(LOG_TAG, "TickCount reliability has been broken!");
            } else {
                // Converts milliseconds to seconds. For example, a stored secure time of 1000 and
                // a difference of 5000 ms give 1005.
                currentTickTime += (elapsedRealtimeDiff / 1000);
                Log.i(LOG_TAG, "Tick Count reliability has been maintained!");
            }
        }

        boolean isTimeChanged = false;

        Log.d(LOG_TAG, "tick time : " + currentTickTime + " GMT : " + formatGmtTime(currentTickTime));
        long localTickTime = new Date().getTime() / 1000;
        Log.d(LOG_TAG, "local time : " + localTickTime + " GMT : " + formatGmtTime(localTickTime));
        // The time counts as changed when the secure time is more than 24 hours ahead of the local time
        if (localTickTime + (60 * 60 * 24) < currentTickTime) {
            isTimeChanged = true;
            Log.e(LOG_TAG, "The device time has been modified : gap = " + (localTickTime - currentTickTime));
        } else {
            Log.i(LOG_TAG, "The device time has not changed : gap = " + (localTickTime - currentTickTime));

            // Always keep the later time
            if (localTickTime < currentTickTime) {
                Log.i(LOG_TAG, "Secure time has saved as currentTicktTime : " + currentTickTime);
            } else {
                Log.i(LOG_TAG, "Secure time has saved as localTickTime : " + localTickTime);
                currentTickTime = localTickTime;
            }
        }

        // The record is written even when a change was detected, so the next check compares
        // against this secure time.
        TimeRecord timeRecord = database.findRecord();
        if (timeRecord == null) {
            timeRecord = new TimeRecord();
            timeRecord.userName = "admin";
            timeRecord.secureTime = currentTickTime;
            timeRecord.tickCount = elapsedRealtime;
            Log.d(LOG_TAG, "insert result index: " + database.insert(timeRecord));
        } else {
            timeRecord.userName = "admin";
            timeRecord.secureTime = currentTickTime;
            timeRecord.tickCount = elapsedRealtime;
            database.update(timeRecord);
        }

        database.close();

        Log.d(LOG_TAG, "Current tick time has been checked by offline : " + currentTickTime);
        Log.d(LOG_TAG, "Current tick Count has been checked by offline : " + elapsedRealtime);

        // Thrown only after the record is saved and the database is closed.
        if (isTimeChanged)
            throw new DetectedDeviceTimeModifiedException("Detected DeviceTime Modified");
    }
}
