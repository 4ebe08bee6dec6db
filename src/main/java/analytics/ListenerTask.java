package analytics;

/**
 * Tells a roll-over listener that a file rolled over, on whatever thread the listener runs it.
 */
public final class ListenerTask implements Runnable {
    public final RollOverListener listener;
    public final int kind;

    public ListenerTask(RollOverListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onRollOver();
    }
}
