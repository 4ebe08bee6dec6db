package com.welmelix.widevinelibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The library's store (WelmelixDatabaseHelper's tables): downloaded licences per content id and
 * site, the last secure time per user (kept encrypted by SecureStorageCipher), and the registered
 * site. find/findLicense and insert/insertLicense are the same operations under two names.
 */
public class LicenseDatabase {
    private final Context context;
    private final WelmelixDatabaseHelper helper;
    private final SQLiteDatabase db;

    public LicenseDatabase(Context context) {
        this.context = context;
        this.helper = new WelmelixDatabaseHelper(context, "welmelix_database", null, 3);
        this.db = helper.getWritableDatabase();
    }

    public LicenseInfo findLicense(String cid, String siteId) {
        try (Cursor c = db.query("Content", null, "cid = ? AND siteId = ?", new String[]{cid, siteId}, null, null, "contentIndex DESC")) {
            if (!c.moveToFirst()) {
                return null;
            }
            LicenseInfo info = new LicenseInfo();
            info.contentIndex = c.getInt(c.getColumnIndexOrThrow("contentIndex"));
            info.keySetId = c.getString(c.getColumnIndexOrThrow("keySetId"));
            info.cid = c.getString(c.getColumnIndexOrThrow("cid"));
            info.playbackDuration = c.getString(c.getColumnIndexOrThrow("playbackDuration"));
            info.licenseDuration = c.getString(c.getColumnIndexOrThrow("licenseDuration"));
            info.registeredDate = c.getString(c.getColumnIndexOrThrow("registeredDate"));
            info.siteId = c.getString(c.getColumnIndexOrThrow("siteId"));
            return info;
        }
    }

    public LicenseInfo find(String cid, String siteId) {
        return findLicense(cid, siteId);
    }

    public void insertLicense(LicenseInfo info) {
        ContentValues values = new ContentValues();
        values.put("keySetId", info.keySetId);
        values.put("cid", info.cid);
        values.put("playbackDuration", info.playbackDuration);
        values.put("licenseDuration", info.licenseDuration);
        values.put("registeredDate", info.registeredDate);
        values.put("siteId", info.siteId);
        db.insert("Content", null, values);
    }

    public void insert(LicenseInfo info) {
        insertLicense(info);
    }

    public void deleteLicense(String cid, String siteId) {
        db.delete("Content", "cid = ? AND siteId = ?", new String[]{cid, siteId});
    }

    public void deleteAllLicenses(String siteId) {
        db.delete("Content", "siteId = ?", new String[]{siteId});
    }

    /** The stored secure time; null when none is stored. Fails when it can't be decrypted. */
    public TimeRecord findRecord() throws DatabaseDecryptException {
        try (Cursor c = db.query("Time", null, null, null, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            TimeRecord record = new TimeRecord();
            record.userName = c.getString(c.getColumnIndexOrThrow("owner"));
            String time = SecureStorageCipher.getInstance().decryptWithStoredKey(context, c.getString(c.getColumnIndexOrThrow("tickTime")));
            try {
                record.secureTime = Long.parseLong(time);
            } catch (NumberFormatException e) {
                throw new DatabaseDecryptException(e);
            }
            record.tickCount = c.getLong(c.getColumnIndexOrThrow("tickCount"));
            return record;
        }
    }

    /** The new row's id, -1 when it could not be stored. */
    public long insert(TimeRecord record) {
        return db.insert("Time", null, timeValues(record));
    }

    public void update(TimeRecord record) {
        db.update("Time", timeValues(record), "owner = ?", new String[]{record.userName});
    }

    public void deleteByUser(String userName) {
        db.delete("Time", "owner = ?", new String[]{userName});
    }

    public void saveSiteInfo(SiteInfo siteInfo) {
        db.delete("Auth", null, null);
        ContentValues values = new ContentValues();
        values.put("siteId", siteInfo.siteId);
        values.put("sdkCode", siteInfo.sdkCode);
        db.insert("Auth", null, values);
    }

    public void close() {
        helper.close();
    }

    private ContentValues timeValues(TimeRecord record) {
        ContentValues values = new ContentValues();
        values.put("owner", record.userName);
        values.put("tickTime", SecureStorageCipher.getInstance().encryptString(context, String.valueOf(record.secureTime)));
        values.put("tickCount", record.tickCount);
        return values;
    }
}
