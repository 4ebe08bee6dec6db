// Stand-in for Firebase Dynamic Links' service implementation (internals HomeActivity.shareUs
// reaches): holds the app's API key and the API whose write call would shorten a link. The link
// service can't be had: every request fails.
package linkservice;

import com.google.android.gms.common.api.internal.o1_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import dynamiclinks.DynamicLinks;
import dynamiclinks.ShortLink;

public class DynamicLinksService extends DynamicLinks {
    public final String apiKey;
    public final LinkApi api = new LinkApi();

    public DynamicLinksService(FirebaseApp app) {
        apiKey = app.getOptions().getApiKey();
    }

    public static class LinkApi {
        public Task<ShortLink> doWrite(o1_2 request) {
            return Tasks.forException(new IllegalStateException("Dynamic Links service unavailable"));
        }
    }
}
