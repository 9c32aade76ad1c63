/*
 * Wraps SQLiteOpenHelper with a database name, version and arrays of create and drop statements
 * held in static fields. The constructor reads the name and version, so the setters must run
 * before an instance is built, and later changes do not reach an existing instance. onCreate runs
 * each create statement in order; onUpgrade, on a version increase, runs each drop statement and
 * then onCreate, so data in dropped tables is lost.
 */
package com.bribetor.tjsnPub.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 操作sqlite数据库的类
 */
public class SqliteDBHelper extends SQLiteOpenHelper {
    private static String databaseName = "";
    private static int version = 1;
    private static String[] createSql;
    private static String[] dropSql;

    public SqliteDBHelper(Context context) {
        super(context, databaseName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // A null or empty array runs no statements.
        if (createSql != null && createSql.length > 0) {
            for (String sql : createSql) {
                sqLiteDatabase.execSQL(sql);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            if (dropSql != null && dropSql.length > 0) {
                for (String sql : dropSql) {
                    sqLiteDatabase.execSQL(sql);
                }
            }
            onCreate(sqLiteDatabase);
        }
    }

    /**
     * 删除，更新，插入数据操作
     *
     * @param sql 具体操作sql
     */
    public void operateData(String sql) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询操作
     *
     * @param sql 具体操作sql
     * @return Cursor
     */
    public Cursor queryData(String sql) {
        SQLiteDatabase db = getReadableDatabase();
        // The returned Cursor stays open; the caller must close it.
        return db.rawQuery(sql, null);
    }

    public static void setDatabaseName(String databaseName) {
        SqliteDBHelper.databaseName = databaseName;
    }

    public static void setVersion(int version) {
        SqliteDBHelper.version = version;
    }

    public static void setCreateSql(String[] createSql) {
        SqliteDBHelper.createSql = createSql;
    }

    public static void setDropSql(String[] dropSql) {
        SqliteDBHelper.dropSql = dropSql;
    }
}
