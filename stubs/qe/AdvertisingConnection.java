// Stand-in for the Fabric SDK's connection to the advertising-id service (renamed): hands the
// bound service's binder to the thread that waits for it.
package qe;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class AdvertisingConnection implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
    private boolean retrieved;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binders.clear();
    }

    /** Waits up to 200 ms for the service; null when it did not connect. */
    public IBinder getBinder() throws InterruptedException {
        if (retrieved) {
            throw new IllegalStateException("binder already retrieved");
        }
        retrieved = true;
        return binders.poll(200, TimeUnit.MILLISECONDS);
    }
}
