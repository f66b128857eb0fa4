/*
 * Binds SubjectsModel rows to list items, using the Urdu layout when language equals "Urdu" in any
 * letter case and the English layout otherwise. Each row shows the subject title and gets a
 * downloaded background on its image when the status text is not "0". The title turns blue when
 * the subject id minus one equals the "pos_main" int stored in the "my pref" shared preferences.
 * getItemId returns 0 for every row.
 */
package com.JaldaTix.TenthClassPapers.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.JaldaTix.TenthClassPapers.Model.SubjectsModel;
import com.JaldaTix.TenthClassPapers.R;

import java.util.ArrayList;

public class SubjectAdapter extends BaseAdapter {
    public Context context;
    private LayoutInflater vi;
    private ArrayList<SubjectsModel> Subject_Array;
    String language;
    private SharedPreferences pref;
    private int selectedPosition=0;


    /**
     * language must be non-null, since getView calls equalsIgnoreCase on it for every row.
     */
    public SubjectAdapter(Context context, ArrayList<SubjectsModel> subjects, String language) {
        this.context = context;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pref = context.getSharedPreferences("my pref", Context.MODE_PRIVATE);
        Subject_Array = subjects;
        this.language = language;
    }

    @Override
    public int getCount() {
        return Subject_Array.size();
    }

    @Override
    public SubjectsModel getItem(int position) {
        return  Subject_Array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the two views of one row; a new holder is attached as the view tag on each getView
     * call.
     */
    static class ViewHolder {
        TextView tv_subject_name;
        ImageView iv_downloaded;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder = new ViewHolder();
        // The layout is chosen per call and a fresh view is inflated every time, so a recycled
        // view is never carried over.
        if (language.equalsIgnoreCase("Urdu")) {
            view = vi.inflate(R.layout.subject_item_view, null);
        } else {
            view = vi.inflate(R.layout.subject_item_view_eng, null);
        }
        viewHolder.tv_subject_name = view.findViewById(R.id.subject);
        viewHolder.iv_downloaded = view.findViewById(R.id.imaged);
        view.setTag(viewHolder);
        viewHolder.tv_subject_name.setText(Subject_Array.get(position).getTitle());
        String status=Subject_Array.get(position).getStatus();
        System.out.println("Statuss=="+status);

        // The test is on text. Any status other than "0", including the text "null", counts as
        // downloaded. Because each view is new, the non-downloaded case needs no reset of the
        // background.
        if (!status.equals("0")) {
            viewHolder.iv_downloaded.setBackgroundResource(R.drawable.downloaded);
        }

        viewHolder.tv_subject_name.setTextColor(Color.parseColor("#000000"));

        System.out.println("a=="+selectedPosition);
        // Read per row, so a change saved elsewhere appears on the next redraw. For example,
        // pos_main 0 highlights the subject with id 1, and 2 highlights id 3.
        selectedPosition = pref.getInt("pos_main", 0);
        int newp=Integer.parseInt(Subject_Array.get(position).getId());
        System.out.println("newp=="+Integer.parseInt(Subject_Array.get(position).getId()));
        if(selectedPosition==newp-1)
        {
            viewHolder.tv_subject_name.setTextColor(Color.parseColor("#075e8e"));
        }
        return view;
    }
}
