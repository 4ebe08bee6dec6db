// Stand-in for a renamed Crashlytics internal (a response's code and body).
package network;

public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
