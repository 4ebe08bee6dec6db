// Stand-in for a renamed Crashlytics internal (the HTTP request factory, only passed along).
package http;

public class RequestFactory {
}
