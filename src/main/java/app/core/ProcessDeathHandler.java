/*
 * Singleton that clears auth data kept in a named SharedPreferences file through
 * ProcessDeathStore. Building the instance also creates the shared ProcessState when none exists
 * yet, and clearAuthData throws NullPointerException for a null context.
 */
package app.core;

import android.content.Context;

import runtime.ProcessState;
import java.util.Objects;

public final class ProcessDeathHandler {
    public final ProcessDeathStore helper;
    public static final ProcessDeathHandler INSTANCE = new ProcessDeathHandler();

    public ProcessDeathHandler() {
        ProcessDeathStore store = ProcessDeathStore.INSTANCE;
        if (ProcessState.instance == null) {
            ProcessState.instance = new ProcessState();
        }
        this.helper = store;
    }

    public final void clearAuthData(Context context) {
        this.helper.getClass();
        Objects.requireNonNull(context);
        ProcessDeathStore.clearPreferences(context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0));
    }
}
