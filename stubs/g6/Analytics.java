// Stand-in for Google Analytics v4's GoogleAnalytics (not served; a plain stand-in that sends
// nothing): the instance, its activity-callback list and trackers.
package g6;

import android.content.Context;

import java.util.ArrayList;

public class Analytics {
    /** Activity lifecycle callbacks of reporting activities. */
    public static ArrayList callbacks = new ArrayList();
    private static Analytics instance;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public Tracker newTracker() {
        return new Tracker();
    }
}
