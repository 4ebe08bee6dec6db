package app.billing;

/**
 * Describes a failure for the billing log: the exception's class and message, or null when there
 * is none.
 */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static String describe(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        return throwable.getMessage() == null ? throwable.getClass().getSimpleName()
                : throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }
}
