// Stand-in for a renamed library internal (a queue of tasks run one after another).
package queues;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class TaskQueue {
    public static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "state");
    public volatile int state;
    public final QueueExecutor executor;
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public TaskQueue(QueueExecutor executor) {
        this.executor = executor;
    }

    public void add(Runnable task) {
        tasks.add(task);
    }

    public Runnable poll() {
        return tasks.poll();
    }
}
