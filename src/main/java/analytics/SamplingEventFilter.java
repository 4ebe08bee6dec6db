package analytics;

public final class SamplingEventFilter implements EventFilter
{
	// What kind of event types what be seen as lifecycle events and sampled
	public static final LifecycleEventTypes lifecycleTypes;
	static {
        lifecycleTypes = new LifecycleEventTypes();
    	}
    
    	// sampling rate applied to lifecycle events
    	public final int sampleRate;
    
    	/**
    	 * sampleRate must not be zero, since accept takes the hash modulo it.
    	 */
    	public SamplingEventFilter(final int sampleRate) {
        	this.sampleRate = sampleRate;
    	}
    
    	// Returns true for lifecycle events without a beta device token whose installation id hash
    	// is not a multiple of the sample rate
    	@Override
    	public final boolean skipEvent(final AnalyticsEvent analyticsEvent) {
		// Checks if the Event Type is a predefined Lifecycle Type
		final boolean contains = SamplingEventFilter.lifecycleTypes.contains((Object)analyticsEvent.type);
		// Retrieve the metadata out of the Event
        	final EventMetadata metadata = analyticsEvent.metadata;
		// Checks if the Beta Device is not used an therefor NULL
        	final int n = (contains && (String) metadata.betaDeviceToken == null) ? 1 : 0;
		// Checks if the installation id hash is not a multiple of the sample rate
        	final boolean b2 = (Math.abs(((String) metadata.installationId).hashCode() % this.sampleRate) != 0);
        	// The hash is computed for every event, so installationId must be non-null even for
        	// non-lifecycle ones. Example: hash -7, rate 5 gives -2, then 2, so it is skipped;
        	// hash 10 gives 0 and is kept.
        	return n != 0 && b2;
    	}
}
