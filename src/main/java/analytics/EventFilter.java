package analytics;

/**
 * Single-method test on an event; SamplingEventFilter is the implementation shown.
 */
public interface EventFilter {
    boolean accept(AnalyticsEvent event);
}
