// Stand-in for a renamed library internal (an event raised to listeners).
package notifications;

public interface Event {
    void fire();
}
