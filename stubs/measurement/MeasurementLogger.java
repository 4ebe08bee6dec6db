// Stand-in for a renamed library internal (Google Analytics trigger registration); dead path, plain stand-in.
package measurement;

import android.util.Log;

public final class MeasurementLogger {
    public final LogChannel debugLog = new LogChannel(Log.DEBUG);
    public final LogChannel warnLog = new LogChannel(Log.WARN);
    public final LogChannel errorLog = new LogChannel(Log.ERROR);
    public final LogChannel warningLog = warnLog;
    public final LogChannel infoLog = new LogChannel(Log.INFO);
    public final LogChannel verboseLog = new LogChannel(Log.VERBOSE);

    public static LogArgument wrap(Object value) {
        return new LogArgument(value);
    }
}
