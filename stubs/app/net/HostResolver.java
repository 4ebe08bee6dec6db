// Stand-in for a renamed library internal (AndroidAsync's DNS resolver: address order and its loop).
package app.net;

import android.os.Handler;
import android.os.Looper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;

public class HostResolver {
    /** IPv4 addresses before IPv6 ones. */
    public static final Comparator<InetAddress> ADDRESS_COMPARATOR =
            (a, b) -> Boolean.compare(!(a instanceof Inet4Address), !(b instanceof Inet4Address));

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }
}
