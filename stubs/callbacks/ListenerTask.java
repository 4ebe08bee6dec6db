// Stand-in for a renamed library internal (tells one listener of a state change).
package callbacks;

import state.StateListener;

public class ListenerTask implements Runnable {
    public final int kind;
    public final Object listener;
    public final StateListener state;

    public ListenerTask(int kind, Object listener, StateListener state) {
        this.kind = kind;
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        if (listener instanceof StateListener) ((StateListener) listener).onStateChanged(state);
    }
}
