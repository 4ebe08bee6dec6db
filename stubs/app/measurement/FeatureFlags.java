// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

public final class FeatureFlags {
    public static final FeatureFlag UPLOAD_QUEUE = new FeatureFlag("measurement.upload_queue", false);
}
