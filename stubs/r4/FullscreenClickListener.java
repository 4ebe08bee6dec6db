// Stand-in for an outside library's static switch (the obfuscated r4) that the app turns on at
// start-up.
package r4;

public class FullscreenClickListener {
    public static boolean enabled;
}
