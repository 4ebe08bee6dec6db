// Stand-in for a renamed Crashlytics internal (what a thread check guards against).
package threads;

public enum ThreadPolicy {
    BLOCKING
}
