// Stand-in for Firebase Dynamic Links' short-link result (its shortLink field).
package linkservice;

import android.net.Uri;

import dynamiclinks.ShortLink;

public class ShortLinkResult implements ShortLink {
    public Uri shortLink;
}
