// Stand-in for a renamed library internal (AndroidAsync's DNS lookup future).
package lookup;

import java.net.InetAddress;

/** Completes once with either the looked-up addresses or the failure. */
public class ImageLoadFuture {
    public Exception error;
    public InetAddress[] result;
    public boolean done;

    public synchronized boolean setResult(Exception error, InetAddress[] result, Object callback) {
        if (done) return false;
        done = true;
        this.error = error;
        this.result = result;
        notifyAll();
        return true;
    }
}
