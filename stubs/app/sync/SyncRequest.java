// Stand-in for a renamed library internal (Firebase Realtime Database repo); a plain stand-in.
package app.sync;

/** A write request: b holds the repo, c the path. */
public class SyncRequest extends com.bumptech.glide.l_2 {
    public SyncRequest(Object repo, Object path) {
        b = repo;
        c = path;
    }
}
