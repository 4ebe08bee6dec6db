// Stand-in for a renamed library internal (Firebase Realtime Database: the answer to one write).
package app.measurement;

import app.completion.CompletionListener;
import app.repo.Repo;
import repo.RepoPath;

/** Tells the write's listener when the server answers: null error on success. */
public class WriteCallback {
    public final Repo repo;
    public final RepoPath path;
    public final long writeId;
    public final CompletionListener listener;

    public WriteCallback(Repo repo, RepoPath path, long writeId, CompletionListener listener) {
        this.repo = repo;
        this.path = path;
        this.writeId = writeId;
        this.listener = listener;
    }

    public void onRequestResult(String errorCode) {
        if (listener != null) listener.onComplete(errorCode, path);
    }
}
