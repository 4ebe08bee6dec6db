// Stand-in for a renamed library internal (Google Analytics trigger registration); dead path, plain stand-in.
package measurement;

public final class TriggerRequest {
    public final String uri;

    public TriggerRequest(String uri) {
        this.uri = uri;
    }
}
