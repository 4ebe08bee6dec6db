// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import measurement.MeasurementLogger;

/** The upload queue table, in an SQLite database. */
public class MeasurementDatabase extends SQLiteOpenHelper {
    private final MeasurementConfig config;
    private final MeasurementLogger logger = new MeasurementLogger();

    public MeasurementDatabase(android.content.Context context, MeasurementConfig config) {
        super(context, "google_app_measurement.db", null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE upload_queue (rowId INTEGER PRIMARY KEY, app_id TEXT NOT NULL, measurement_batch BLOB NOT NULL,"
                + " upload_uri TEXT NOT NULL, upload_headers TEXT, upload_type INTEGER NOT NULL, retry_count INTEGER DEFAULT 0,"
                + " creation_timestamp INTEGER NOT NULL, associated_row_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public MeasurementConfig getConfig() {
        return config;
    }

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public MeasurementLogger zzj() {
        return logger;
    }

    public QueuedBatch createMeasurementBatch(String appId, long rowId, byte[] batch, String uploadUri, String headers,
            int uploadType, int retryCount, long creationTimestamp, long associatedRowId) {
        return new QueuedBatch(rowId, uploadUri);
    }

    public void deleteQueuedBatch(long rowId) {
        getWritableDatabase().delete("upload_queue", "rowid=?", new String[] {String.valueOf(rowId)});
    }

    public void incrementRetryCount(long rowId) {
        getWritableDatabase().execSQL("UPDATE upload_queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[] {rowId});
    }
}
