// Stand-in for a renamed library internal (Facebook SDK app events); an ad/analytics service, plain stand-in.
package events;

public class AppEvent {
    public final String name;

    public AppEvent(String name) {
        this.name = name;
    }
}
