/*
 * Keeps a local cache of interstitial ad entries (id, title, image URL, link) in a SQLite database
 * of its own. addDataForIntersititial replaces the whole table with a new list, and
 * getinterstitialData reads the rows back. getinterstitialData returns an empty list when the
 * table is missing. doesTableExist checks sqlite_master by table name and guards all three of
 * onCreate, the writer and the reader. The version stays 1 and onUpgrade is empty, so the table is
 * never migrated.
 */
package com.JaldaTix.TenthClassPapers.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.JaldaTix.TenthClassPapers.Model.Interstitial;

import java.util.ArrayList;

public class DataBaseAd extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "9th Class Papers";
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_ADD_GOTOLINK = "gotolink";
    private static final String KEY_ADD_ID = "addid";
    private static final String KEY_ADD_IMAGEURL = "imageurl";
    private static final String KEY_ADD_TITLE = "title";
    private static final String TABLE_INTERSITITIAL_ADD = "addinterstitial";

    public DataBaseAd(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Any existing rows are cleared first, then the new entries are inserted in one transaction.
     * An empty list leaves the table empty. The database is closed at the end.
     */
    public void addDataForIntersititial(ArrayList<Interstitial> interstitials) {
        SQLiteDatabase db = getWritableDatabase();
        if (doesTableExist(db, TABLE_INTERSITITIAL_ADD)) {
            db.delete(TABLE_INTERSITITIAL_ADD, null, null);
        }
        db.beginTransaction();
        // One ContentValues is reused; each pass puts all four keys, so no value from the previous
        // entry carries over.
        ContentValues values = new ContentValues();
        for (int j = 0; j < interstitials.size(); j++) {
            values.put(KEY_ADD_ID, interstitials.get(j).getId());
            values.put(KEY_ADD_TITLE, interstitials.get(j).gettitle());
            values.put(KEY_ADD_IMAGEURL, interstitials.get(j).getimageurl());
            values.put(KEY_ADD_GOTOLINK, interstitials.get(j).getgotolink());
            db.insert(TABLE_INTERSITITIAL_ADD, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Starts true and becomes false when the cursor is null or no sqlite_master row has that
     * tbl_name. Indexes share their table's tbl_name, and DISTINCT folds them into one row.
     */
    public boolean doesTableExist(SQLiteDatabase db, String tableName) {
        boolean bool = true;
        Cursor localCursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        if (localCursor != null) {
            int i = localCursor.getCount();
            localCursor.close();
            if (i <= 0) {
                bool = false;
            }
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * The table check avoids a query error when the table was never created. Columns are read in
     * CREATE order: 0 addid, 1 title, 2 imageurl, 3 gotolink.
     */
    public ArrayList<Interstitial> getinterstitialData() {
        ArrayList<Interstitial> localArrayList = new ArrayList<>();
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        if (doesTableExist(localSQLiteDatabase, TABLE_INTERSITITIAL_ADD)) {
            Cursor localCursor = localSQLiteDatabase.rawQuery("Select * from addinterstitial", null);
            if (localCursor.moveToFirst()) {
                do {
                    Interstitial localInterstitial = new Interstitial();
                    localInterstitial.setId(localCursor.getInt(0));
                    localInterstitial.settitle(localCursor.getString(1));
                    localInterstitial.setimageurl(localCursor.getString(2));
                    localInterstitial.setgotolink(localCursor.getString(3));
                    localArrayList.add(localInterstitial);
                } while (localCursor.moveToNext());
            }
            localCursor.close();
        }
        return localArrayList;
    }

    /**
     * SQLiteOpenHelper runs this only when it creates the database file. The drop branch therefore
     * only acts if the table already exists at that moment; both branches end with the same empty
     * table.
     */
    public void onCreate(SQLiteDatabase db) {
        if (doesTableExist(db, TABLE_INTERSITITIAL_ADD)) {
            db.execSQL("DROP TABLE IF EXISTS addinterstitial");
            db.execSQL("CREATE TABLE addinterstitial(addid INTEGER,title TEXT,imageurl TEXT,gotolink TEXT)");
            System.out.println("table_exist");
        } else {
            db.execSQL("CREATE TABLE addinterstitial(addid INTEGER,title TEXT,imageurl TEXT,gotolink TEXT)");
        }
    }


    /**
     * Empty at version 1, so no schema change is ever applied to an existing file.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
