// Stand-in for android-pdf-viewer's DefaultScrollHandle (renamed; the library is not served): the
// page scroll handle, drawn by the viewer's renderer, which is not rebuilt.
package render;

import android.content.Context;

public class ThreadPostRunnable {
    public final Context context;

    public ThreadPostRunnable(Context context) {
        this.context = context;
    }
}
