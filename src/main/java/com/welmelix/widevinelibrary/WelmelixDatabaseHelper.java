/*
 * Creates and migrates the library's SQLite schema: onCreate builds the Content, Time and Auth
 * tables in their newest layout, and onUpgrade brings older databases to that same layout step by
 * step.
 */
package com.welmelix.widevinelibrary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class WelmelixDatabaseHelper extends SQLiteOpenHelper {

	private final static String DATABASE_NAME = "welmelix_database";

	public WelmelixDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS Content "
						+ "(contentIndex INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "keySetId TEXT NOT NULL, "
						+ "cid TEXT NOT NULL, "
						+ "playbackDuration TEXT NOT NULL, "
						+ "licenseDuration TEXT NOT NULL, "
						+ "registeredDate Date NOT NULL, "
						+ "siteId TEXT NOT NULL);");

		db.execSQL(
				"CREATE TABLE IF NOT EXISTS Time "
						+ "(owner TEXT NOT NULL, "
						+ "tickTime TEXT NOT NULL, "
						+ "tickCount INTEGER NOT NULL "
						+ ");");

		db.execSQL(
				"CREATE TABLE IF NOT EXISTS Auth "
						+ "(siteId TEXT, "
						+ "sdkCode TEXT "
						+ ");");
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(DATABASE_NAME, "onUpgrade.");

		if(oldVersion < 2) {
			// SQLite will not add a NOT NULL column without a non-null default, so rows from
			// version 1 get siteId ''.
			db.execSQL("ALTER TABLE Content ADD siteId TEXT NOT NULL DEFAULT '';");
		}

		// These checks are separate ifs, not else-if, so a version 1 database passes both and
		// gains siteId and Auth in one upgrade.
		if(oldVersion < 3) {
			db.execSQL(
					"CREATE TABLE IF NOT EXISTS Auth "
							+ "(siteId TEXT, "
							+ "sdkCode TEXT "
							+ ");");
		}
	}

}
