// Stand-in for a renamed library internal (Firebase Auth state listener).
package state;

public interface StateListener {
    void onStateChanged(Object state);
}
