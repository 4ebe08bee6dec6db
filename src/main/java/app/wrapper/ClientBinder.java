package app.wrapper;

import java.util.ArrayList;
import java.util.List;

import app.client.ClientTask;

/**
 * Hands client tasks to the bound client, in order; TaskRunner dispatches a task, then marks it
 * complete.
 */
public final class ClientBinder {
    public final List<ClientTask> dispatched = new ArrayList<>();

    public final synchronized void dispatch(Object client, ClientTask task) {
        dispatched.add(task);
    }
}
