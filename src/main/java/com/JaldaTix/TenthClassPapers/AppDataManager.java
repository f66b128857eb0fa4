/*
 * Saves and loads a list of BookMarkModel entries in the private "bookmarkpage" preferences,
 * flattening each entry into keys indexed by position plus a "size" count, so GetBookMarkList
 * reads back exactly what storeBookMarkList wrote.
 */
package com.JaldaTix.TenthClassPapers;

import android.content.Context;
import android.content.SharedPreferences;

import com.JaldaTix.TenthClassPapers.Model.BookMarkModel;

import java.util.ArrayList;

public class AppDataManager {
    private Context mContext;

    public AppDataManager(Context context) {
        mContext = context;
    }

    /**
     * Reads "size" entries back by index; with nothing stored, size defaults to 0 and the list is
     * empty, and a missing key yields an empty id or page 0.
     */
    public ArrayList<BookMarkModel> GetBookMarkList() {
        ArrayList<BookMarkModel> bookMarks = new ArrayList<>();

        SharedPreferences prefs = mContext.getSharedPreferences("bookmarkpage", Context.MODE_PRIVATE);

        int size = prefs.getInt("size", 0);

        for (int i = 0; i < size; i++) {
            BookMarkModel bookMark = new BookMarkModel();
            bookMark.setId(prefs.getString("id" + i, ""));
            bookMark.setPage_no(prefs.getInt("page_no" + i, 0));
            bookMarks.add(bookMark);

        }


        return bookMarks;
    }
    public void storeBookMarkList(ArrayList<BookMarkModel> bookMarks) {
        SharedPreferences prefs = mContext.getSharedPreferences("bookmarkpage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Clearing first drops keys from a longer earlier list: storing 2 entries after 5 would
        // otherwise leave id2 to id4 behind.
        editor.clear();

        for (int i = 0; i < bookMarks.size(); i++) {
            editor.putString("id" + i, bookMarks.get(i).getId());
            editor.putInt("page_no" + i, bookMarks.get(i).getPage_no());


        }
        editor.putInt("size", bookMarks.size());
        // commit writes synchronously, so the list is saved when this returns.
        editor.commit();

    }

}
