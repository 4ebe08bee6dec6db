/*
 * Request for analytics uploads that keeps an API key; the other arguments and the fixed value 2
 * go to the base request.
 */
package analytics;

import common.AbstractRequest;
import advertising.KitComponent;

public final class AnalyticsRequest extends AbstractRequest
{
	public final String apiKey;
	
	public AnalyticsRequest(final KitComponent kit, final String hostOverride, final String url, final com.bumptech.glide.l_2 requestFactory, final String apiKey) {
		super(kit, hostOverride, url, requestFactory, 2);
		this.apiKey = apiKey;
	}
}
