// Stand-in for a renamed library internal (Google Analytics measurement service).
package measurement;

import android.os.Looper;

public class WorkerScheduler {
    public final Looper worker;

    public WorkerScheduler(Looper worker) {
        this.worker = worker;
    }

    public void assertOnWorker() {
        if (Looper.myLooper() != worker) throw new IllegalStateException("Call expected from worker thread");
    }

    public void checkOnWorkerThread() {
        assertOnWorker();
    }
}
