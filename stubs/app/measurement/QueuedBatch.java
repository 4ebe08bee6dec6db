// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

public class QueuedBatch {
    public final long rowId;
    public final String uploadUri;

    public QueuedBatch(long rowId, String uploadUri) {
        this.rowId = rowId;
        this.uploadUri = uploadUri;
    }
}
