package app.core;

/**
 * Fetching the reCAPTCHA configuration failed; DispatchAdapter resolves such errors to an empty
 * token instead of failing the task.
 */
public class RecaptchaConfigException extends Exception {
    public RecaptchaConfigException(String message) {
        super(message);
    }
}
