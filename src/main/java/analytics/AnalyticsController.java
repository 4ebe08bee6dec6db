/*
 * Contract for an analytics sink: enable it, set settings and endpoint, queue, flush or clear
 * events.
 */
package analytics;

import settings.AnalyticsSettings;

public interface AnalyticsController
{
	void enable();
	
    	boolean isEnabled();
    
    	void setMetadata(final AnalyticsSettings settings, final String url);
    
    	void addEvent(final PendingEvent event);
    
    	void flush();
    
    	void clear();
}
