package analytics;

/**
 * Maps Answers events to Firebase Analytics events. No event type has a Firebase counterpart yet,
 * so it holds no mapping.
 */
public final class EventMapper {
}
