// Stand-in for a renamed library internal (Facebook SDK app events); an ad/analytics service, plain stand-in.
package events;

import java.util.HashMap;
import java.util.List;

/** Events grouped by the app and token they belong to. */
public class EventBatch {
    public final HashMap<AccessTokenAppIdPair, List<AppEvent>> events = new HashMap<>();
}
