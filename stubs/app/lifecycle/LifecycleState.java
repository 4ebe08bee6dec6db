// Stand-in for a renamed library internal (gms LifecycleFragment: the recorded state 0..5 and saved state).
package app.lifecycle;

public class LifecycleState {
    public int state;
    public Object savedState;
}
