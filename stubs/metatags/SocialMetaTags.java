// Stand-in for Firebase Dynamic Links' DynamicLink.SocialMetaTagParameters: its parameter Bundle.
package metatags;

import android.os.Bundle;

public class SocialMetaTags {
    public final Object parameters;

    public SocialMetaTags(Bundle parameters) {
        this.parameters = parameters;
    }
}
