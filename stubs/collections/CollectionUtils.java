// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// Collection helpers.
package collections;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class CollectionUtils {
    public static <T> Set<T> toSet(Collection<T> collection) {
        return collection == null ? new HashSet<T>() : new HashSet<T>(collection);
    }
}
