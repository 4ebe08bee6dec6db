// Stand-in for a renamed library internal (Firebase Realtime Database web socket); dead path, plain stand-in.
package connection;

public class PendingTaskOwner {
    public Object pending;
}
