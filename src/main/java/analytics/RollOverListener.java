package analytics;

/**
 * Told when SessionEventWriter has rolled its events file over; it runs the task it is handed
 * where it likes.
 */
public interface RollOverListener {
    void schedule(ListenerTask task);

    void onRollOver();
}
