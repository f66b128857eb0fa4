/*
 * Manages a prebuilt SQLite file that ships in the app assets and is copied into the app database
 * directory. It reads subjects, per-subject content tables and bookmarks from that file, and
 * writes subject status flags and bookmarks back to it. createDatabase copies the asset only when
 * no file exists. GetDataBaseVersion deletes the file once per DATABASE_VERSION bump through
 * onUpgrade, so createDatabase must follow it to restore the file. onCreate is empty because the
 * tables come with the copied file, and "my pref" shared preferences hold the last applied
 * version.
 */
package com.JaldaTix.TenthClassPapers.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.JaldaTix.TenthClassPapers.Model.BookMarkModel;
import com.JaldaTix.TenthClassPapers.Model.ContentModel;
import com.JaldaTix.TenthClassPapers.Model.SubjectsModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBase extends SQLiteOpenHelper {

    public static final String DATABASE_PATH = "/data/data/com.JaldaTix.TenthClassPapers/databases/";
    private static final String DATABASE_NAME = "tenclasspaperdb1.db";
    /**
     * DATABASE_VERSION is passed to SQLiteOpenHelper and compared with the saved "lastDbVersion".
     * DATABASE_VERSION_OLD is the value used when nothing is saved yet.
     */
    public static final int DATABASE_VERSION = 3;
    public static final int DATABASE_VERSION_OLD = 1;
    private static final String FAV_ID = "id";
    private static final String FAV_PAGE_NO = "page_no";
    private static final String FAV_SUBJECT_NAME = "subject_name";
    private static final String SUBJECT_ID = "id";
    private static final String SUBJECT_STATUS = "status";
    private static final String TABLE_ENG_SUBJECTS = "subjects_eng";
    private static final String TABLE_FAV = "fav_table";
    private static final String TABLE_SUBJECTS = "subjects";
    /**
     * myDataBase is only assigned by openDatabase; the query methods use the helper's own handles.
     */
    private Context myContext = null;
    private SQLiteDatabase myDataBase;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        this.prefs = this.myContext.getSharedPreferences("my pref", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
    }

    /**
     * Copies the asset byte for byte in 1024-byte chunks onto the path from getDatabasePath,
     * overwriting any file there. read returns -1 at end of stream, which the length <= 0 test
     * catches.
     */
    private void copyDataBase() throws IOException {
        OutputStream os = new FileOutputStream(myContext.getDatabasePath(DATABASE_NAME));
        InputStream is = myContext.getResources().getAssets().open(DATABASE_NAME);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = is.read(buffer);
            if (length <= 0) {
                break;
            }
            os.write(buffer, 0, length);
        }
        os.flush();
        os.close();
        is.close();
    }

    /**
     * The insert runs inside a transaction and then closes the helper's database; the next
     * get*Database call reopens it. The id column is not set here.
     */
    public void AddFavPages(BookMarkModel bookMark) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(FAV_PAGE_NO, bookMark.getPage_no());
        values.put(FAV_SUBJECT_NAME, bookMark.getSubject_name());
        db.insert(TABLE_FAV, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    public void DeleteFavData(String subjectName, int pageNo) {
        SQLiteDatabase db = getWritableDatabase();
        // This removes every row matching both subject and page, so duplicates left by repeated
        // AddFavPages calls go together.
        db.delete(TABLE_FAV, "subject_name = ? AND page_no = ?", new String[]{subjectName, "" + pageNo});
    }

    public Boolean FavDataPresent(String subjectName, int pageNo) {
        SQLiteDatabase db = getReadableDatabase();
        System.out.println("s_name==" + subjectName);
        System.out.println("pos==" + pageNo);
        // Only the row count is used: one or more matches gives true, none gives false.
        Cursor cursor = db.rawQuery("Select * from fav_table where subject_name=? and page_no=?", new String[]{subjectName, "" + pageNo});
        Boolean flag;
        if (cursor.getCount() < 1) {
            flag = false;
        } else {
            flag = true;
        }
        cursor.close();
        return flag;
    }

    /**
     * Runs only when the stored "lastDbVersion" (default DATABASE_VERSION_OLD) is below DATABASE_VERSION. onUpgrade
     * then deletes the file, and the new version is saved, so this fires once per bump.
     * createDatabase must run afterwards for the new asset to be copied. myDataBase may be null
     * here because onUpgrade ignores its database argument.
     */
    public void GetDataBaseVersion() {
        this.prefs = this.myContext.getSharedPreferences("my pref", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        System.out.println("db_version==" + DATABASE_VERSION);
        if (this.prefs.getLong("lastDbVersion", DATABASE_VERSION_OLD) < DATABASE_VERSION) {
            // The old version is always passed as 1, so onUpgrade's newVersion > oldVersion test
            // passes (3 > 1) and the file is deleted whatever was saved before.
            onUpgrade(this.myDataBase, DATABASE_VERSION_OLD, DATABASE_VERSION);
            this.prefsEditor.putLong("lastDbVersion", DATABASE_VERSION);
            this.prefsEditor.apply();
        }
    }

    /**
     * Columns are read by position: 0 id, 1 page number, 2 subject name. A subject with no
     * bookmarks yields an empty list.
     */
    public ArrayList<BookMarkModel> GetFavPages(String subjectName) {
        ArrayList<BookMarkModel> localArrayList = new ArrayList<>();
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        Cursor localCursor = localSQLiteDatabase.rawQuery("Select * from fav_table where subject_name=? ", new String[]{subjectName});
        if (localCursor.moveToFirst()) {
            do {
                BookMarkModel bookMark = new BookMarkModel();
                bookMark.setId(localCursor.getString(0));
                bookMark.setPage_no(localCursor.getInt(1));
                bookMark.setSubject_name(localCursor.getString(2));
                localArrayList.add(bookMark);
            } while (localCursor.moveToNext());
        }
        localCursor.close();
        return localArrayList;
    }

    /**
     * Only checks that the file exists at getDatabasePath; an empty or partial file still counts
     * as present.
     */
    public boolean checkDataBase() {
        boolean bool = false;
        try {
            String str = myContext.getDatabasePath(DATABASE_NAME).getPath();
            bool = new File(str).exists();
        } catch (SQLiteException localSQLiteException) {
        }
        return bool;
    }

    /**
     * Closes the handle kept by openDatabase first, then whatever the helper itself holds open.
     */
    public synchronized void closeDataBase() {
        if (this.myDataBase != null) {
            this.myDataBase.close();
        }
        super.close();
    }

    public void createDatabase() throws IOException {
        if (checkDataBase()) {
            Log.v("DB Exists", "db exists");
        } else {
            // getReadableDatabase makes the helper create the databases directory and an empty
            // file (onCreate adds nothing). close releases it so copyDataBase can overwrite it. A
            // copy failure is rethrown as Error, which a caller catching IOException will not
            // catch.
            getReadableDatabase();
            try {
                close();
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    public void db_delete() {
        String str = myContext.getDatabasePath(DATABASE_NAME).getPath();
        File file = new File(str);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    /**
     * tableName is joined into the SQL as a table name, so it must exactly name a table in this
     * file. Columns are 0 id, 1 title, 2 page number. The "" + prefix turns a null column into the
     * text "null".
     */
    public ArrayList<ContentModel> getContentData(String tableName) {
        ArrayList<ContentModel> localArrayList = new ArrayList<>();
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        System.out.println("s_name==" + tableName);
        Cursor localCursor = localSQLiteDatabase.rawQuery("SELECT  * FROM " + tableName, null);
        if (localCursor.moveToFirst()) {
            do {
                ContentModel localContentModel = new ContentModel();
                localContentModel.setId("" + localCursor.getInt(0));
                localContentModel.setTitle("" + localCursor.getString(1));
                localContentModel.setPage_no("" + localCursor.getString(2));
                localArrayList.add(localContentModel);
            } while (localCursor.moveToNext());
        }
        localCursor.close();
        return localArrayList;
    }

    /**
     * Columns by position: 0 id, 1 title, 2 status, 3 table name, 4 total pages. Null text columns
     * become the string "null".
     */
    public ArrayList<SubjectsModel> getEngSubjectData() {
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        Cursor localCursor = localSQLiteDatabase.rawQuery("Select * from subjects_eng", null);
        ArrayList<SubjectsModel> localArrayList = new ArrayList<>();
        if (localCursor.moveToFirst()) {
            do {
                SubjectsModel localSubjectsModel = new SubjectsModel();
                localSubjectsModel.setId("" + localCursor.getInt(0));
                localSubjectsModel.setTitle("" + localCursor.getString(1));
                localSubjectsModel.setStatus("" + localCursor.getString(2));
                localSubjectsModel.setTable_name("" + localCursor.getString(3));
                localSubjectsModel.setTotal_pages("" + localCursor.getString(4));
                localArrayList.add(localSubjectsModel);
            } while (localCursor.moveToNext());
        }
        localCursor.close();
        return localArrayList;
    }

    /**
     * Same mapping as getEngSubjectData, read from the subjects table.
     */
    public ArrayList<SubjectsModel> getSubjectData() {
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        Cursor localCursor = localSQLiteDatabase.rawQuery("Select * from subjects", null);
        ArrayList<SubjectsModel> localArrayList = new ArrayList<>();
        if (localCursor.moveToFirst()) {
            do {
                SubjectsModel localSubjectsModel = new SubjectsModel();
                localSubjectsModel.setId("" + localCursor.getInt(0));
                localSubjectsModel.setTitle("" + localCursor.getString(1));
                localSubjectsModel.setStatus("" + localCursor.getString(2));
                localSubjectsModel.setTable_name("" + localCursor.getString(3));
                localSubjectsModel.setTotal_pages("" + localCursor.getString(4));
                localArrayList.add(localSubjectsModel);
            } while (localCursor.moveToNext());
        }
        localCursor.close();
        return localArrayList;
    }

    /**
     * Intentionally empty: the schema is not built here but arrives with the copied asset.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * The db argument is ignored and the file is deleted. SQLiteOpenHelper also calls this on open
     * when the file's stored version is below DATABASE_VERSION.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            db_delete();
        }
    }

    /**
     * Opens read-write. The handle is kept so closeDataBase can close it.
     */
    public void openDatabase() {
        String str = myContext.getDatabasePath(DATABASE_NAME).getPath();
        this.myDataBase = SQLiteDatabase.openDatabase(str, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * id is joined into the where clause as a number. The return value is the count of updated
     * rows, so 0 means no subject has that id.
     */
    public int updateChapterColor(int status, int id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SUBJECT_STATUS, status);
        return db.update(TABLE_SUBJECTS, values, "id=" + id, null);
    }

    public int updateChapterColorEnglish(int status, int id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SUBJECT_STATUS, status);
        return db.update(TABLE_ENG_SUBJECTS, values, "id=" + id, null);
    }

    /**
     * Updates both subject tables with the same status and returns the product of their counts. It
     * is nonzero only when both changed rows: counts 1 and 0 give 0.
     */
    public int updatebothchapter(int status, int id) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SUBJECT_STATUS, status);
        int i = db.update(TABLE_SUBJECTS, values, "id=" + id, null);
        int j = db.update(TABLE_ENG_SUBJECTS, values, "id=" + id, null);
        return i * j;
    }
}
