// Stand-in for the Fabric SDK's base of its web calls (renamed): the kit, the request factory,
// the method, and the URL with its scheme and host replaced by an override when one is given.
package common;

import advertising.KitComponent;

import com.bumptech.glide.l_2;

public class AbstractRequest {
    public final KitComponent kit;
    public final String url;
    public final l_2 requestFactory;
    public final int method;

    public AbstractRequest(KitComponent kit, String hostOverride, String url, l_2 requestFactory, int method) {
        this.kit = kit;
        this.requestFactory = requestFactory;
        this.method = method;
        this.url = hostOverride == null || hostOverride.isEmpty()
                ? url : url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/]*", hostOverride);
    }
}
