// Stand-in for a renamed library internal (the tag failures of queued tasks are reported under).
package threads;

public final class ThreadTags {
    public static final String TAG = "SequentialExecutor";
}
