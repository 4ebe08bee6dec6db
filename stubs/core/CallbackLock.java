// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login ends as cancelled.
// The lock of the shared request-code callbacks.
package core;

public final class CallbackLock {
}
