// Stand-in for a renamed Dynamic Links internal (the links service of a FirebaseApp).
package links;

import com.google.firebase.FirebaseApp;

public class LinkFactory {
    public final FirebaseApp app;

    public LinkFactory(FirebaseApp app) {
        this.app = app;
    }
}
