// Stand-in for a renamed Play Billing internal: holds the billing service's host, which must be
// ready before a task of it runs. No billing service exists here, so the host is never ready.
package remote;

public class ServiceHolder {
    public final Host host = new Host();

    public static class Host {
        public ServiceTask task;

        public void ensureReady() {
            throw new IllegalStateException("Billing service not connected");
        }
    }
}
