/*
 * Creates the SQLite schema, a single AREA_CODE_INFO table, when the database file is first made;
 * the file name comes from the caller.
 */
package com.bribetor.tjsnPub.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库: creates the AREA_CODE_INFO table that AreaCodeService reads and writes.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares this with the version stored in the file; onCreate runs only for a
	 * new file.
	 */
	private static final int VERSION = 1;

	/**
	 * The null factory gives the default cursors.
	 */
	public DBOpenHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The columns match AreaInfo's fields, and coordinates are stored as text.
		db.execSQL("create table AREA_CODE_INFO (PK_ID integer primary key autoincrement, AREA_CODE text,"
				+ " AREA_NAME text, PARENT_AREA_CODE text, AREA_LONGITUDE text, AREA_LATITUDE text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
