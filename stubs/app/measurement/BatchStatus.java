// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

/** An upload's outcome: status 1 is success. */
public class BatchStatus {
    public final long rowId;
    public final int status;
    public final long associatedRowId;

    public BatchStatus(long rowId, int status, long associatedRowId) {
        this.rowId = rowId;
        this.status = status;
        this.associatedRowId = associatedRowId;
    }
}
