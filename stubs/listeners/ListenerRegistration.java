// Stand-in for a renamed library internal (a listener with the executor it is called on).
package listeners;

import java.util.concurrent.Executor;

public class ListenerRegistration {
    public final Object listener;
    public final Executor executor;

    public ListenerRegistration(Object listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
