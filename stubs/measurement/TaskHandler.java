// Stand-in for a renamed library internal (Google Analytics trigger registration); dead path, plain stand-in.
package measurement;

import android.os.Handler;
import android.os.Looper;

public class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }
}
