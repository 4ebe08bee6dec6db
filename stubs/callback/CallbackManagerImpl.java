// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The callback manager: callbacks of this manager by request code, then the shared ones.
package callback;

import android.content.Intent;

import core.CallbackLock;
import core.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    public static final HashMap<Integer, Callback> staticCallbacks = new HashMap<>();
    public static final CallbackLock staticCallbackLock = new CallbackLock();
    public final Map<Integer, Callback> callbacks = new HashMap<>();

    /** Takes the result of the screen started for one request code. */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback != null) {
            return callback.onActivityResult(resultCode, data);
        }
        synchronized (staticCallbackLock) {
            callback = staticCallbacks.get(requestCode);
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
