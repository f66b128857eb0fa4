package com.JaldaTix.TenthClassPapers.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.JaldaTix.TenthClassPapers.Model.Interstitial;

import java.util.ArrayList;

/**
 * Separate database file, "9th Class Papers", holding one table of interstitial ads.
 */
public class DataBaseAd extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "9th Class Papers";
    private static final int DATABASE_VERSION = 1;
    private static final String KEY_ADD_GOTOLINK = "gotolink";
    private static final String KEY_ADD_ID = "addid";
    private static final String KEY_ADD_IMAGEURL = "imageurl";
    private static final String KEY_ADD_TITLE = "title";
    private static final String TABLE_INTERSITITIAL_ADD = "addinterstitial";

    public DataBaseAd(Context paramContext) {
        super(paramContext, "9th Class Papers", null, 1);
    }

    /**
     * Replaces the whole table. The delete runs before the transaction begins, so it is committed
     * on its own even if the inserts are not.
     */
    public void addDataForIntersititial(ArrayList<Interstitial> paramList) {
        SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
        if (doesTableExist(localSQLiteDatabase, "addinterstitial")) {
            localSQLiteDatabase.delete("addinterstitial", null, null);
        }
        localSQLiteDatabase.beginTransaction();
        // One ContentValues is reused. Every pass sets all four keys, so no value leaks from the
        // previous row.
        ContentValues localContentValues = new ContentValues();
        for (int j = 0; j < paramList.size(); j++) {
            localContentValues.put("addid", Integer.valueOf(((Interstitial) paramList.get(j)).getId()));
            localContentValues.put("title", ((Interstitial) paramList.get(j)).gettitle());
            localContentValues.put("imageurl", ((Interstitial) paramList.get(j)).getimageurl());
            localContentValues.put("gotolink", ((Interstitial) paramList.get(j)).getgotolink());
            localSQLiteDatabase.insert("addinterstitial", null, localContentValues);
        }
        localSQLiteDatabase.setTransactionSuccessful();
        localSQLiteDatabase.endTransaction();
        localSQLiteDatabase.close();
    }

    /**
     * Looks the name up in sqlite_master. True only when a matching row exists.
     */
    public boolean doesTableExist(SQLiteDatabase paramSQLiteDatabase, String paramString) {
        boolean bool = true;
        Cursor localCursor = paramSQLiteDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{paramString});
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
     * Returns an empty list when the table is missing or empty. Column positions follow the CREATE
     * TABLE order: addid, title, imageurl, gotolink.
     */
    public ArrayList<Interstitial> getinterstitialData() {
        ArrayList localArrayList = new ArrayList();
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        if (doesTableExist(localSQLiteDatabase, "addinterstitial")) {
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
     * Either branch ends with a freshly created four-column table. The drop only matters if the
     * table already exists.
     */
    public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
        if (doesTableExist(paramSQLiteDatabase, "addinterstitial")) {
            paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS addinterstitial");
            paramSQLiteDatabase.execSQL("CREATE TABLE addinterstitial(addid INTEGER,title TEXT,imageurl TEXT,gotolink TEXT)");
            System.out.println("table_exist");
        } else {
            paramSQLiteDatabase.execSQL("CREATE TABLE addinterstitial(addid INTEGER,title TEXT,imageurl TEXT,gotolink TEXT)");
        }
    }


    /**
     * Version stays 1 and upgrades do nothing, so a schema change here also needs a version bump
     * and code in this method.
     */
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
    }
}
