/*
 * A borderless dialog with a transparent window lists the bookmarked pages of the subject saved
 * under "Subject_Name" in the "my pref" preferences, loaded through DataBase.GetFavPages. When a
 * listener is registered, tapping a row closes the dialog and hands that BookMarkModel to
 * OnBookMarkListClickListener. A long press or a row's remove button opens a confirmation that
 * deletes the bookmark from the database and from the list, and the dialog closes itself once the
 * list is empty. The inner ListAdapter holds the same list instance as the dialog and reports
 * remove taps back through OnRemoveButtonClick.
 */
package com.JaldaTix.TenthClassPapers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.TenthClassPapers.DataBase.DataBase;
import com.JaldaTix.TenthClassPapers.Model.BookMarkModel;

import java.io.IOException;
import java.util.ArrayList;

public class BookMarkDialog  extends Dialog {

    /**
     * Set by the host after construction; while null, row taps are ignored and the dialog stays
     * open.
     */
    private OnBookMarkListClickListener clickListener;
    private ListView bookmarklistview;

    /**
     * Used both to load and to delete bookmarks, so a delete targets the same subject that was
     * listed.
     */
    String subjectName;
    SharedPreferences preferences;
    private DataBase dataBase;
    private Context mContext;
    /**
     * The adapter holds this same instance, so a removal here changes what the adapter shows.
     */
    private ArrayList<BookMarkModel> mList;
    private ListAdapter adapter;

    public BookMarkDialog(Context context){

        super(context);

        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // The transparent window background hides the default dialog frame, leaving only the
        // layout's own shape visible.
        getWindow().setBackgroundDrawable(new
                ColorDrawable(android.graphics.Color.TRANSPARENT));


        setContentView(R.layout.bookmark_dialog);

        dataBase=new DataBase(context);
        // Makes sure the database exists before GetFavPages runs below; an IOException there
        // becomes an Error.
        DatabaseController();
        mContext = context;

        preferences=context.getSharedPreferences("my pref",Context.MODE_PRIVATE);

        // ContentActivity.onCreate writes this value; it is an empty string when no subject has
        // been saved yet.
        subjectName =preferences.getString("Subject_Name","");

        System.out.println("Subject_Name=="+subjectName);

        mList = dataBase.GetFavPages(subjectName);

        bookmarklistview = findViewById(R.id.bookmark_listview);
        adapter = new ListAdapter(mContext, mList);
        bookmarklistview.setAdapter(adapter);

        bookmarklistview.setOnItemClickListener(itemClickListener);

        bookmarklistview.setOnItemLongClickListener(itemLongClickListener);

        // Remove-button taps and long presses both go through the same showAlert confirmation.
        adapter.setonRemoveButtonClick(new OnRemoveButtonClick() {
            @Override
            public void onRemoveClick(int position, int pageno) {
                showAlert("Are you sure to remove bookmark?", position, pageno);
            }
        });
    }

    AdapterView.OnItemLongClickListener itemLongClickListener=new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The page number is read before anything changes, so the alert deletes the row that
            // was pressed.
            final int pageno = mList.get(position).getPage_no();

            showAlert("Are you sure to remove bookmark?", position, pageno);

            // Returning true marks the long press as consumed.
            return true;
        }
    };

    AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (clickListener != null) {
                // The dialog is closed before the callback, so the host can start another screen
                // from it.
                cancel();
                dismiss();
                clickListener.onBookMarkListClick(mList.get(position));
            }
        }
    };

    /**
     * The alert cannot be dismissed from outside, so the user must choose OK or Cancel. With OK,
     * the bookmark is removed from the database by subject and page, then from the list by
     * position. Example: for the list [page 5, page 12], confirming position 1 calls
     * DeleteFavData(subject, 12) and leaves [page 5].
     */
    private void showAlert(String msg, final int position ,final int pageNo) {


        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle("Remove BookMark");
        builder.setMessage(msg);


        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dataBase.DeleteFavData(subjectName,pageNo);

                // Removing by index works because getView rebinds each row's listener on every
                // bind, so after a removal each row reports its current position.
                mList.remove(position);

                // Since the adapter's list is mList, the removal has already taken effect; this
                // call copies the list back in and notifies the ListView to redraw.
                adapter.refreshEvents(mList);

                // When the last bookmark is removed, the dialog closes instead of showing an empty
                // list.
                if (mList.size() == 0){

                    cancel();
                    dismiss();

                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();

        alert.show();
    }
    /**
     * Builds a fresh DataBase from the dialog's context and runs createDatabase; an IOException is
     * rethrown as an Error, which nothing here catches.
     */
    public void DatabaseController() {
        dataBase =new DataBase(getContext());

        try {
            dataBase.createDatabase();

        } catch (IOException e) {

            throw new Error("Unable to create database");
        }

    }
    public void setOnBookMarkListClickListener(OnBookMarkListClickListener listener){
        clickListener=listener;
    }

    public interface OnBookMarkListClickListener{
        public void onBookMarkListClick(BookMarkModel bookMark);

    }

    /**
     * Shows one row per bookmark with the text "subject, Page No. n" and a remove button.
     */
    private class ListAdapter extends BaseAdapter {

        private ArrayList<BookMarkModel> bookmarklist;
        private LayoutInflater mInflater;
        private Context mContext;
        private OnRemoveButtonClick removeclick;

        /**
         * The list is kept by reference, not copied, which is what lets the dialog's removals show
         * up here.
         */
        public ListAdapter(Context mContext, ArrayList<BookMarkModel> list) {

            bookmarklist = list;
            this.mContext = mContext;
            DatabaseController();
            mInflater = LayoutInflater.from(this.mContext);

        }


        @Override
        public int getCount() {
            return bookmarklist.size();
        }

        @Override
        public BookMarkModel getItem(int position) {
            return bookmarklist.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // The position doubles as the item ID, so IDs shift after a removal.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // ViewHolder pattern: a row is inflated and its children looked up only when no
            // recycled view is offered; otherwise the cached holder comes from the view's tag.
            ViewHolder holder = null;
            final BookMarkModel bookMark = getItem(position);

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.bookmarklist_row, null);
                holder.removeButton = convertView.findViewById(R.id.bookmark_remove_btn);
                holder.pageNoText = convertView.findViewById(R.id.bookmark_page_no);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final int pageNo = bookMark.getPage_no();
            String subject = bookMark.getSubject_name();
            // Example: subject "Maths" and page 12 give "Maths, Page No. 12".
            holder.pageNoText.setText(subject +", Page No. "+pageNo);

            // The listener is replaced on every bind, so a recycled row reports the position and
            // page it shows now, not those from its first bind.
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, remove taps do nothing.
                    if (removeclick != null) {
                        removeclick.onRemoveClick(position, pageNo);
                        System.out.println("ppp==" + position);
                        System.out.println("pppage==" + pageNo);
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView removeButton;
            TextView pageNoText;
        }

        /**
         * Replaces the adapter's contents with the given list and tells the ListView to redraw.
         */
        public void refreshEvents(ArrayList<BookMarkModel> list) {
            // Copy first: the given list may be the same instance as bookmarklist
            ArrayList<BookMarkModel> items = new ArrayList<>(list);
            bookmarklist.clear();
            bookmarklist.addAll(items);
            notifyDataSetChanged();
        }
        public void setonRemoveButtonClick(OnRemoveButtonClick listener){
            removeclick=listener;
        }
    }

    /**
     * Carries a row's position and page number from the adapter to the dialog.
     */
    public interface OnRemoveButtonClick{
        public void onRemoveClick(int position, int pageno);
    }
}
