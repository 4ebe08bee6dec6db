// Stand-in for a renamed library internal (a job's callback and its target).
package app.jobs;

public class JobCallback {
    public final Object target;

    public JobCallback(Object target) {
        this.target = target;
    }
}
