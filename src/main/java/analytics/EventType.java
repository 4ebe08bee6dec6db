/*
 * Kinds of event; START, RESUME, PAUSE and STOP count as lifecycle events for sampling.
 */
package analytics;

public enum EventType {
    START,
    RESUME,
    PAUSE,
    STOP,
    CRASH,
    INSTALL,
    CUSTOM,
    PREDEFINED
}
