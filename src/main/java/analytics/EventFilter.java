package analytics;

/**
 * Single-method test on an event, true when it is to be skipped; SamplingEventFilter is the
 * implementation shown.
 */
public interface EventFilter {
    boolean skipEvent(AnalyticsEvent event);
}
