// Stand-in for a renamed Play Billing internal: a task run against the billing service. It is
// never set up, so its state check fails.
package remote;

public class ServiceTask {
    public void verifyState() {
        throw new IllegalStateException("Billing service task not set up");
    }
}
