/*
 * Exposes one SQLite table of key/value rows, each owned by an app name, through an Android
 * ContentProvider. Each request arrives as a content URI under the provider's authority, and the
 * static UriMatcher turns it into a match code. query, insert, update, delete and getType branch
 * on that code and build a row filter from the URI's path segments. The table keeps the (app, key)
 * pair unique, and a conflicting write replaces the older row, so writing the same pair twice
 * leaves one row. DatabaseHelper opens the database file lazily, on the first getReadableDatabase
 * or getWritableDatabase call, and each write notifies observers of the URI it touched.
 */
package com.Rennovik.SunilRennovik.Utils.OfflineData;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class StoreProvider extends ContentProvider {

    /**
     * The UriMatcher patterns read this once, in the static initializer, so a later assignment
     * does not change which URIs match.
     */
    public static String SUNILMINGLANI_AUTHORITY = "com.sampleapp.Utils.OfflineData.StoreProvider";
    private static final String SUNILMINGLANI_DATABASE_NAME = "sampleapp.db";
    /**
     * Passed to SQLiteOpenHelper; raising it makes the next open call DatabaseHelper.onUpgrade
     * with the stored version and the new one.
     */
    public static int SUNILMINGLANI_DATABASE_VERSION = 22;
    private static final String SUNILMINGLANI_DATA_TABLE_NAME = "sampleappstore";

    /**
     * Match codes returned by sUriMatcher; each pairs with one path pattern registered in the
     * static block below and selects a case in the switch statements of the CRUD methods.
     */
    private static final int SUNILMINGLANI_DATA = 1;
    private static final int SUNILMINGLANI_DATA_ID = 2;
    private static final int SUNILMINGLANI_DATA_APP_KEY = 3;
    private static final int SUNILMINGLANI_DATA_KEY = 4;
    private static final int SUNILMINGLANI_DATA_APP = 5;
    private static final String SUNILMINGLANI_TAG = "StoreProvider";

    /**
     * Process-wide flag set by DatabaseHelper.onUpgrade; it starts false in each new process, and
     * nothing here resets it.
     */
    public static boolean isUpgrade = false;

    /**
     * Maps each column name a caller may request to the table column it reads; query installs it
     * on every SQLiteQueryBuilder, so projections resolve through these six identity entries.
     */
    private static HashMap<String, String> sDataProjectionMap;

    private static final UriMatcher sUriMatcher;

    /**
     * Created in onCreate; it holds no open database until a query or write first asks for one.
     */
    private DatabaseHelper mOpenHelper;

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, SUNILMINGLANI_DATABASE_NAME, null, SUNILMINGLANI_DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet. _ID INTEGER PRIMARY KEY makes
            // it the SQLite rowid, and UNIQUE(app, key) ON CONFLICT REPLACE makes an insert with
            // an existing pair delete the old row and add a new one with a freshly assigned _ID;
            // inserting app "a", key "k" twice leaves one row.
            db.execSQL("CREATE TABLE " + SUNILMINGLANI_DATA_TABLE_NAME + " ("
                    + StoreData._ID + " INTEGER PRIMARY KEY,"
                    + StoreData.KEY + " TEXT,"
                    + StoreData.APP + " TEXT,"
                    + StoreData.DATA + " BLOB,"
                    + StoreData.CREATED_DATE + " INTEGER,"
                    + StoreData.MODIFIED_DATE + " INTEGER,"
                    + " UNIQUE(" + StoreData.APP + "," + StoreData.KEY + ") ON CONFLICT REPLACE"
                    + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Called when the version passed to the helper is above the stored one; no SQL runs
            // here, so the existing table and its rows stay in place, and only isUpgrade records
            // that an upgrade happened.
            Log.d(SUNILMINGLANI_TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");

            isUpgrade = true;
        }
    }

    @Override
    public boolean onCreate() {
        // The helper does not open the file at construction, so provider start-up stays cheap and
        // the first query or write pays for the open.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (sUriMatcher.match(uri)) {
            case SUNILMINGLANI_DATA:
                qb.setTables(SUNILMINGLANI_DATA_TABLE_NAME);
                qb.setProjectionMap(sDataProjectionMap);
                break;

            case SUNILMINGLANI_DATA_ID:
                qb.setTables(SUNILMINGLANI_DATA_TABLE_NAME);
                qb.setProjectionMap(sDataProjectionMap);
                // The # pattern matches only a numeric segment, so segment 1 of data/<id> is
                // digits and can be concatenated into the filter directly.
                qb.appendWhere(StoreData._ID + "=" + uri.getPathSegments().get(1));
                break;

            case SUNILMINGLANI_DATA_APP_KEY:
            case SUNILMINGLANI_DATA_KEY:
                String app = "";
                String key = "";
                // data/appkey/<app>/<key> has four segments and fills both values; data/key/<key>
                // has three, so only key is set and app stays "", which matches only rows whose
                // app column is the empty string.
                if (uri.getPathSegments().size() > 3) {
                    app = uri.getPathSegments().get(2);
                    key = uri.getPathSegments().get(3);
                } else {
                    key = uri.getPathSegments().get(2);
                }
                qb.setTables(SUNILMINGLANI_DATA_TABLE_NAME);
                qb.setProjectionMap(sDataProjectionMap);

                // sqlEscapeString wraps each value in single quotes and doubles any quote inside,
                // so O'Neil becomes 'O''Neil'; the builder ANDs this filter with any caller
                // selection passed to qb.query.
                qb.appendWhere(StoreData.APP + "=" + DatabaseUtils.sqlEscapeString(app) + " AND "
                        + StoreData.KEY + "=" + DatabaseUtils.sqlEscapeString(key));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        String orderBy;
        // A null or empty sortOrder falls back to the most recently modified rows first.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = StoreData.DEFAULT_SORT_ORDER;
        } else {
            orderBy = sortOrder;
        }

        // The first access may create the table through DatabaseHelper.onCreate.
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        Cursor c = qb.query(
                db,            // The database to query
                projection,    // The columns to return from the query
                selection,     // The columns for the where clause
                selectionArgs, // The values for the where clause
                null,          // don't group the rows
                null,          // don't filter by row groups
                orderBy        // The sort order
        );

        // Tells the Cursor what URI to watch, so it knows when its source data changes
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // The directory type covers the whole-table and key-based URIs; the item type is used only
        // for data/<id>, which names one row by its _ID.
        switch (sUriMatcher.match(uri)) {
            case SUNILMINGLANI_DATA:
                return StoreData.CONTENT_TYPE;

            case SUNILMINGLANI_DATA_KEY:
                return StoreData.CONTENT_TYPE;

            case SUNILMINGLANI_DATA_ID:
                return StoreData.CONTENT_ITEM_TYPE;

            case SUNILMINGLANI_DATA_APP_KEY:
                return StoreData.CONTENT_TYPE;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        ContentValues values;
        switch (sUriMatcher.match(uri)) {
            // Only data/appkey/<app>/<key> accepts inserts, but the app and key come from the
            // values, not from the URI path; no path segment is read here.
            case SUNILMINGLANI_DATA_APP_KEY:

                if (initialValues != null) {
                    // Works on a copy, so the timestamps added below do not change the caller's
                    // ContentValues.
                    values = new ContentValues(initialValues);
                } else {
                    values = new ContentValues();
                }

                // One timestamp serves both columns, so a new row gets created equal to modified
                // unless the caller set either one.
                Long now = Long.valueOf(System.currentTimeMillis());

                // Make sure that the fields are all set
                if (values.containsKey(StoreData.CREATED_DATE) == false) {
                    values.put(StoreData.CREATED_DATE, now);
                }

                if (values.containsKey(StoreData.MODIFIED_DATE) == false) {
                    values.put(StoreData.MODIFIED_DATE, now);
                }

                // Checked before getWritableDatabase, so a missing app or key fails without
                // opening the database.
                if (values.containsKey(StoreData.KEY) == false || values.containsKey(StoreData.APP) == false) {
                    throw new SQLException("Failed to insert row into must specify both app name and key");
                }

                if (values.containsKey(StoreData.DATA) == false) {
                    values.remove(StoreData.DATA);
                }


                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                long rowId = db.insert(
                        SUNILMINGLANI_DATA_TABLE_NAME,   //The table to insert into.
                        StoreData.DATA,  // A hack, SQLite sets this column value to null if values is empty.
                        values                            // A map of column names, and the values to insert into the columns.
                );

                if (rowId > 0) {
                    Uri storeUri = ContentUris.withAppendedId(StoreData.CONTENT_URI, rowId);
                    getContext().getContentResolver().notifyChange(storeUri, null);
                    return storeUri;
                }

                throw new SQLException("Failed to insert row into " + uri);

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String finalWhere;

        // The data URI leaves the caller's where untouched; the id and key cases put their own
        // filter first and AND the caller's clause in parentheses, so where "modified < 5" on
        // data/7 becomes _id=7 AND (modified < 5).
        switch (sUriMatcher.match(uri)) {
            case SUNILMINGLANI_DATA:
                break;

            case SUNILMINGLANI_DATA_ID:
                String noteId = uri.getPathSegments().get(1);
                finalWhere = StoreData._ID +  // The ID column name
                        "=" +                          // test for equality
                        noteId;

                // If there were additional selection criteria, append them to the final WHERE clause
                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }
                where = finalWhere;

                break;

            case SUNILMINGLANI_DATA_KEY:
            case SUNILMINGLANI_DATA_APP_KEY:

                String app = "";
                // The key is always the last path segment; app comes from segment 2 only for
                // data/appkey/<app>/<key>, so data/key/<key> updates only rows whose app is "".
                String key = uri.getPathSegments().get(uri.getPathSegments().size() - 1);

                if (uri.getPathSegments().size() > 3) {
                    app = uri.getPathSegments().get(2);
                }

                finalWhere =
                        StoreData.KEY +             // The key column
                                " = " +                         // test for equality
                                DatabaseUtils.sqlEscapeString(key) + " AND " + StoreData.APP + " = " + DatabaseUtils.sqlEscapeString(app); // the incoming app name

                // If there were additional selection criteria, append them to the final WHERE clause
                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ")";
                }
                where = finalWhere;

                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // whereArgs bind only to ? placeholders in the caller's clause; the id, key and app values
        // are already written into the filter.
        int count = db.update(
                SUNILMINGLANI_DATA_TABLE_NAME,
                values,
                where,
                whereArgs
        );

        // Observers of the request URI are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String finalWhere;

        // For the data URI with no where, SQLiteDatabase.delete removes every row in the table.
        switch (sUriMatcher.match(uri)) {
            case SUNILMINGLANI_DATA:
                // No filter
                break;
            // Get by id
            case SUNILMINGLANI_DATA_ID:
                String id = uri.getPathSegments().get(1);
                finalWhere = StoreData._ID +  // The ID column name
                        " = " +                          // test for equality
                        id;

                // If there were additional selection criteria, append them to the final WHERE clause
                if (!TextUtils.isEmpty(where)) {
                    finalWhere = finalWhere + " AND (" + where + ')';
                }
                where = finalWhere;

                break;
            case SUNILMINGLANI_DATA_APP_KEY:

            case SUNILMINGLANI_DATA_APP:
                String app = null;
                String key = null;

                // Pull out the app and/or the key (based on how this Uri was used)
                if (uri.getPathSegments().size() > 3) {
                    app = uri.getPathSegments().get(2);
                    key = uri.getPathSegments().get(3);
                } else {
                    app = uri.getPathSegments().get(2);
                }

                if (key == null) {
                    // Delete by app name
                    finalWhere =
                            StoreData.APP +             // The app column
                                    " = " +                         // test for equality
                                    DatabaseUtils.sqlEscapeString(app); // the incoming app name

                    // If there were additional selection criteria, append them to the final WHERE clause
                    if (!TextUtils.isEmpty(where)) {
                        finalWhere = finalWhere + " AND (" + where + ')';
                    }
                    where = finalWhere;
                } else {
                    // Delete by key and app name
                    finalWhere =
                            StoreData.KEY +      // The key column
                                    " = " +                  // test for equality
                                    DatabaseUtils.sqlEscapeString(key) +
                                    " AND " + StoreData.APP +
                                    " = " +
                                    DatabaseUtils.sqlEscapeString(app); // the incoming app name

                    // If there were additional selection criteria, append them to the final WHERE clause
                    if (!TextUtils.isEmpty(where)) {
                        finalWhere = finalWhere + " AND (" + where + ')';
                    }
                    where = finalWhere;
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Performs the delete.
        int count = db.delete(
                SUNILMINGLANI_DATA_TABLE_NAME,  // The database table name.
                where,                     // The final WHERE clause
                whereArgs                  // The incoming where clause values.
        );

        // Like update, this notifies the request URI whatever count is.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    static {

        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(SUNILMINGLANI_AUTHORITY, "data", SUNILMINGLANI_DATA);
        sUriMatcher.addURI(SUNILMINGLANI_AUTHORITY, "data/#", SUNILMINGLANI_DATA_ID);
        sUriMatcher.addURI(SUNILMINGLANI_AUTHORITY, "data/appkey/*/*", SUNILMINGLANI_DATA_APP_KEY);
        sUriMatcher.addURI(SUNILMINGLANI_AUTHORITY, "data/app/*", SUNILMINGLANI_DATA_APP);
        sUriMatcher.addURI(SUNILMINGLANI_AUTHORITY, "data/key/*", SUNILMINGLANI_DATA_KEY);

        // Creates and initializes a projection map that returns all columns
        sDataProjectionMap = new HashMap<String, String>();
        sDataProjectionMap.put(StoreData._ID, StoreData._ID);
        sDataProjectionMap.put(StoreData.KEY, StoreData.KEY);
        sDataProjectionMap.put(StoreData.APP, StoreData.APP);
        sDataProjectionMap.put(StoreData.DATA, StoreData.DATA);
        sDataProjectionMap.put(StoreData.CREATED_DATE, StoreData.CREATED_DATE);
        sDataProjectionMap.put(StoreData.MODIFIED_DATE, StoreData.MODIFIED_DATE);
    }

    /**
     * Public contract for clients: the column names, the base content URI and the MIME types; _ID
     * and _COUNT come from BaseColumns.
     */
    public static final class StoreData implements BaseColumns {
        // This class cannot be instantiated
        private StoreData() {
        }

        public static final Uri CONTENT_URI = Uri.parse("content://" + SUNILMINGLANI_AUTHORITY
                + "/data");
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.SAMPLEAPP.storedata";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.SAMPLEAPP.storedata";
        public static final String KEY = "key";
        public static final String DATA = "data";
        public static final String APP = "app";
        public static final String CREATED_DATE = "created";
        public static final String MODIFIED_DATE = "modified";

        /**
         * Used by query whenever the caller passes no sort order.
         */
        public static final String DEFAULT_SORT_ORDER = StoreData.MODIFIED_DATE + " DESC";

    }
}
