// Stand-in for a renamed library internal (a client task marked complete once dispatched).
package app.client;

public class ClientTask {
    public boolean completed;

    public void complete() {
        completed = true;
    }
}
