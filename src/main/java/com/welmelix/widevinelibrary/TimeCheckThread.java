/*
 * Runs DeviceTimeChecker.checkDeviceTime on its own thread. A database error is posted to the
 * handler as MSG_DB_ERROR and a detected clock change as MSG_TIME_MODIFIED, with the exception in
 * obj; without a handler, both are printed.
 */
package com.welmelix.widevinelibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class TimeCheckThread extends Thread {
    public final static int MSG_TIME_MODIFIED = 1;
    public final static int MSG_DB_ERROR = 2;

    /**
     * Opened in the constructor; if opening fails it stays null, and a database error is then
     * neither cleared nor reported.
     */
    LicenseDatabase database = null;

    Context context;
    Handler handler;

    public TimeCheckThread(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;

        try {
            database = new LicenseDatabase(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            DeviceTimeChecker.checkDeviceTime(context);
        } catch (DatabaseDecryptException dde) {
            if (database != null) {
                // Removes the "admin" record that checkDeviceTime writes, so the next check starts
                // without stored times.
                database.deleteByUser("admin");
                if (handler != null) {
                    Message m = new Message();
                    m.what = MSG_DB_ERROR;
                    m.obj = dde;
                    handler.sendMessage(m);
                } else {
                    dde.printStackTrace();
                }
            }
        } catch (DetectedDeviceTimeModifiedException ddtme) {
            if (handler != null) {
                Message m = new Message();
                m.what = MSG_TIME_MODIFIED;
                m.obj = ddtme;
                handler.sendMessage(m);
            } else {
                ddtme.printStackTrace();
            }
        } finally {
            // Releases the constructor's database whatever the outcome.
            if (database != null) {
                database.close();
            }
        }
    }
}
