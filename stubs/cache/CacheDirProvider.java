// Stand-in for a renamed library internal (Lottie's network cache: the context it caches under).
package cache;

import android.content.Context;

public class CacheDirProvider {
    public final Context context;

    public CacheDirProvider(Context context) {
        this.context = context;
    }
}
