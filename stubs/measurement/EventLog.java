// Stand-in for a renamed library internal (Google Analytics measurement service).
package measurement;

import android.util.Log;

/** The log channels of each level. */
public class EventLog {
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel serviceWarning = new LogChannel(Log.WARN);
    public final LogChannel internalWarning = new LogChannel(Log.WARN);
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel serviceError = new LogChannel(Log.ERROR);
    public final LogChannel internalError = new LogChannel(Log.ERROR);
}
