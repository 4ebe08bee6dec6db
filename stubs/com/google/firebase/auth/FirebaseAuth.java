// Stand-in for Firebase Auth (not served; a sign-in service): only the listener lists that
// app.tasks.DispatchRunnable reads.
package com.google.firebase.auth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    /** Listeners with the executor each is called on (listeners.ListenerRegistration). */
    public final List listenerRegistrations = new CopyOnWriteArrayList();
    /** Id-token listeners of other Firebase libraries; none in this app. */
    public final List idTokenListeners = new CopyOnWriteArrayList();
}
