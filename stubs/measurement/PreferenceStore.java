// Stand-in for a renamed library internal (Google Analytics measurement service).
package measurement;

import android.content.SharedPreferences;

/** The last event's params and time, kept in shared preferences. */
public class PreferenceStore {
    public final StringPref lastParams;
    public final LongPref lastTimestamp;

    public PreferenceStore(SharedPreferences prefs) {
        lastParams = new StringPref(prefs, "last_params");
        lastTimestamp = new LongPref(prefs, "last_timestamp");
    }

    public static final class StringPref {
        private final SharedPreferences prefs;
        private final String key;

        StringPref(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        public String getValue() {
            return prefs.getString(key, null);
        }

        public void setValue(String value) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static final class LongPref {
        private final SharedPreferences prefs;
        private final String key;

        LongPref(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        public long getValue() {
            return prefs.getLong(key, 0L);
        }

        public void setValue(long value) {
            prefs.edit().putLong(key, value).apply();
        }
    }
}
