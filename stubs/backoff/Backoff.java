// Stand-in for the Fabric SDK's retry back-off (renamed): the delay before a retry.
package backoff;

public interface Backoff {
    long delay(int retries);
}
