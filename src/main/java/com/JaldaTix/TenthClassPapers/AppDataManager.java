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
     * Bookmarks are stored as flat keys "id0", "page_no0", "id1" and so on, counted by "size". If
     * nothing was ever stored, "size" is 0 and the list is empty.
     */
    public ArrayList<BookMarkModel> GetBookMarkList() {
        ArrayList<BookMarkModel> listWords = new ArrayList<>();

        SharedPreferences spWords = mContext.getSharedPreferences("bookmarkpage", Context.MODE_PRIVATE);

        int size = spWords.getInt("size", 0);

        for (int i = 0; i < size; i++) {
            BookMarkModel models = new BookMarkModel();
            models.setId(spWords.getString("id" + i, ""));
            models.setPage_no(spWords.getInt("page_no" + i, 0));
            listWords.add(models);

        }


        return listWords;
    }
    public void storeBookMarkList(ArrayList<BookMarkModel> listWords) {
        SharedPreferences spWords = mContext.getSharedPreferences("bookmarkpage", Context.MODE_PRIVATE);
        SharedPreferences.Editor speWords = spWords.edit();
        // Clearing first removes leftover entries when the new list is shorter than the stored
        // one.
        speWords.clear();

        for (int i = 0; i < listWords.size(); i++) {
            speWords.putString("id" + i, listWords.get(i).getId());
            speWords.putInt("page_no" + i, listWords.get(i).getPage_no());


        }
        // commit() writes synchronously, so the stored count and entries are on disk before this
        // method returns.
        speWords.putInt("size", listWords.size());
        speWords.commit();

    }

}
