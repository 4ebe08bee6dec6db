// Stand-in for a renamed Firebase Auth internal: the process-wide state, created once.
package runtime;

public final class ProcessState {
    public static ProcessState instance;
}
