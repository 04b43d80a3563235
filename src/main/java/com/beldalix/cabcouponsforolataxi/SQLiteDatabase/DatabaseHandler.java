/*
 * Keeps app rows in one SQLite table. Callers empty it with deleteMoreApps, insert rows one at a
 * time with addMoreApps and read them all back with getAllMoreApps in id order, which is insertion
 * order. Each method opens the database and closes it before returning, so calls need no setup
 * beyond construction.
 */
package com.beldalix.cabcouponsforolataxi.SQLiteDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldalix.cabcouponsforolataxi.BeanClass.BeanMoreApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last fetched app list for offline use.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "moreAppsManager";
    private static final String TABLE_MORE_APPS = "more_apps";
    private static final String KEY_ID = "id";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMG_LINK = "img_link";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising even after the table is emptied, which keeps the id order
        // in getAllMoreApps equal to insertion order.
        db.execSQL("CREATE TABLE " + TABLE_MORE_APPS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_APP_ID + " TEXT," + KEY_TITLE + " TEXT," + KEY_IMG_LINK + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MORE_APPS);
        onCreate(db);
    }

    public void addMoreApps(BeanMoreApp moreApp) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_APP_ID, moreApp.getApp_id());
        values.put(KEY_TITLE, moreApp.getTitle());
        values.put(KEY_IMG_LINK, moreApp.getImg_link());
        // No id is put, so SQLite assigns one; nothing but id is unique, so adding the same app
        // twice gives two rows.
        db.insert(TABLE_MORE_APPS, null, values);
        db.close();
    }

    public List<BeanMoreApp> getAllMoreApps() {
        List<BeanMoreApp> moreAppList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_MORE_APPS, null, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            // Null columns select all of them in CREATE TABLE order, which is what indexes 0 to 3
            // rely on.
            moreAppList.add(new BeanMoreApp(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        db.close();
        return moreAppList;
    }

    public void deleteMoreApps() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_MORE_APPS, null, null);
        db.close();
    }
}
