package app.core;

import android.content.SharedPreferences;

/**
 * Holds the auth data kept across process death, in a preferences file that ProcessDeathHandler
 * names.
 */
public final class ProcessDeathStore {
    public static final ProcessDeathStore INSTANCE = new ProcessDeathStore();

    /** Removes every entry of the given preferences file. */
    public static void clearPreferences(SharedPreferences preferences) {
        preferences.edit().clear().apply();
    }
}
