// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// The outcome of a login.
package core;

public interface LoginCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
