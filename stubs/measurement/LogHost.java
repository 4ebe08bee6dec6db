// Stand-in for a renamed library internal (Google Analytics measurement service).
package measurement;

public class LogHost {
    private final EventLog log = new EventLog();

    public EventLog zzj() {
        return log;
    }
}
