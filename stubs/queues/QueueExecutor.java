// Stand-in for a renamed library internal (the executor a task queue drains on).
package queues;

public interface QueueExecutor {
    boolean shouldYield();

    void reschedule(TaskQueue queue, Runnable drain);
}
