// Stand-in for a renamed Play Billing internal: the null check on a service task.
package remote;

public final class Guards {
    public static void verify(ServiceTask task) {
        if (task == null) {
            throw new NullPointerException("Billing service task is null");
        }
    }
}
