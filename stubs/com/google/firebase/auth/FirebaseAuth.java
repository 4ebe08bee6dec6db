// Stand-in for Firebase Auth (not served; a sign-in service): email/password accounts kept
// locally in this process, with the listener lists that app.tasks.DispatchRunnable reads. Results
// come as play-services Tasks, failures with Firebase's messages.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** Listeners with the executor each is called on (listeners.ListenerRegistration). */
    public final List listenerRegistrations = new CopyOnWriteArrayList();
    /** Id-token listeners of other Firebase libraries; none in this app. */
    public final List idTokenListeners = new CopyOnWriteArrayList();

    /** Password of each account, by email. */
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        passwords.put(email, password);
        users.put(email, new FirebaseUser("uid" + users.size() + "_" + Integer.toHexString(email.hashCode()), email));
        return signedIn(users.get(email));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!passwords.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        return signedIn(users.get(email));
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
