/*
 * Unbound Android service that calls Helper.StopDownloadService when it is destroyed. Removing the
 * app's task from recents calls stopSelf, which leads to onDestroy and so to that stop.
 */
package com.Rennovik.SunilRennovik.Utils.OfflineData;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.Rennovik.SunilRennovik.Utils.Helper;

public class OnClearFromRecentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ClearFromRecentService", "Service Started");
        // The system does not recreate the service after killing its process, so no stop request
        // runs in that case.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Helper.StopDownloadService(this);
        Log.d("ClearFromRecentService", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d("ClearFromRecentService", "END");
        // Stopping here makes the system call onDestroy, where the downloads are stopped.
        stopSelf();

    }

}
