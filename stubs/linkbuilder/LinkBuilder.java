// Stand-in for Firebase Dynamic Links' DynamicLink.Builder internals: the link and builder
// parameter Bundles (the builder's carries the app's API key) and the service.
package linkbuilder;

import android.os.Bundle;

import linkservice.DynamicLinksService;

public class LinkBuilder {
    public final Object service;
    public final Object linkParameters = new Bundle();
    public final Object builderParameters = new Bundle();

    public LinkBuilder(DynamicLinksService service) {
        this.service = service;
        ((Bundle) builderParameters).putString("apiKey", service.apiKey);
    }
}
