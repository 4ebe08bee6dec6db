// Stand-in for the Fabric SDK's session analytics storage (renamed): the queue under the app's
// files, in the kit's folder.
package files;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class SessionFileStorage extends QueueFileStorage {
    public SessionFileStorage(Context context, String path) throws IOException {
        super(new File(context.getFilesDir(), path), "session_analytics.tap", "session_analytics_to_send");
    }
}
