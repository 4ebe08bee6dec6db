// Stand-in for Firebase Dynamic Links' entry point (FirebaseDynamicLinks), whose internals
// HomeActivity.shareUs reaches. A link service: plain stand-in that makes no short links.
package dynamiclinks;

import com.google.firebase.FirebaseApp;

import linkservice.DynamicLinksService;

public abstract class DynamicLinks {
    public static DynamicLinks getInstance(FirebaseApp app) {
        return new DynamicLinksService(app);
    }
}
