package app.wrapper;

/**
 * The kinds of file the animation network cache stores, each with its file-name suffix.
 */
public enum DelayedPostRunnable {
    JSON(".json"),
    ZIP(".zip");

    public final String suffix;

    DelayedPostRunnable(String suffix) {
        this.suffix = suffix;
    }
}
