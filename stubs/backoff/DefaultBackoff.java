// Stand-in for the Fabric SDK's exponential back-off (renamed): base * 2^retries milliseconds.
package backoff;

public class DefaultBackoff implements Backoff {
    public final long baseTimeMillis;

    public DefaultBackoff(long baseTimeMillis) {
        this.baseTimeMillis = baseTimeMillis;
    }

    @Override
    public long delay(int retries) {
        return (long) (baseTimeMillis * Math.pow(2, retries));
    }
}
