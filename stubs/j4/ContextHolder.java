// Stand-in for an outside library's static application-context holder (the obfuscated j4), set
// at start-up.
package j4;

import android.content.Context;

public class ContextHolder {
    public static Context context;
}
