/*
 * Binds a list of ContentModel rows to list items inflated from eng_content_layout, each showing a
 * page number and a title. For a fixed set of subject ids the two text views swap which value they
 * show. On every getView call the highlighted row is read from the "my pref" shared preferences
 * key "pos_content". A row is drawn blue when its numeric id minus one equals that stored value,
 * and black otherwise.
 */
package com.JaldaTix.TenthClassPapers.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.JaldaTix.TenthClassPapers.Model.ContentModel;
import com.JaldaTix.TenthClassPapers.R;

import java.util.ArrayList;

public class ContentAdapter extends BaseAdapter {
    public Context context;
    ViewHolder viewHolder;
    private LayoutInflater vi;
    private ArrayList<ContentModel> Content_Array;
    private String type;
    private String sbjctid;

    private SharedPreferences pref;
    private int selectedPosition=0;
    /**
     * The list is held by reference, not copied. sbjctid must be integer text because getView
     * parses it for every row.
     */
    public ContentAdapter(Context context, ArrayList<ContentModel> contents, String sbjctid, String type) {
        this.context = context;
        pref = context.getSharedPreferences("my pref", Context.MODE_PRIVATE);
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Content_Array = contents;
        this.type=type;
        this.sbjctid=sbjctid;
    }

    @Override
    public int getCount() {
        return Content_Array.size();
    }

    @Override
    public ContentModel getItem(int position) {
        return Content_Array.get(position);
    }

    @Override
    public long getItemId(int p) {
        // Every row reports id 0, so ids from this adapter cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call builds a new holder and inflates a fresh row; convertView is replaced, and the
        // tag is set but never read here.
        viewHolder = new ViewHolder();
        convertView = vi.inflate(R.layout.eng_content_layout, null);

        viewHolder.tv_page = convertView.findViewById(R.id.page_no);
        viewHolder.tv_title = convertView.findViewById(R.id.content_name);
        convertView.setTag(viewHolder);
        // Both views start black so that only a row passing the check below turns blue.
        viewHolder.tv_page.setTextColor(Color.parseColor("#000000"));
        viewHolder.tv_title.setTextColor(Color.parseColor("#000000"));

        System.out.println("a=="+selectedPosition);

        // This is read on each row draw, so a position saved elsewhere shows on the next redraw
        // without rebuilding the adapter.
        selectedPosition = pref.getInt("pos_content", 0);
        // The model id must be numeric text or parseInt throws NumberFormatException.
        int newp=Integer.parseInt(Content_Array.get(position).getId());
        int sid=Integer.parseInt(sbjctid);
        // For subject ids 2, 4, 5, 8 and 22, the title goes into the page_no view and the page
        // number into content_name. Any other id uses the opposite placement.
        if(sid==2 || sid==4 ||sid==5 || sid==8 ||sid==22){
            viewHolder.tv_page.setText(Content_Array.get(position).getTitle());
            viewHolder.tv_title.setText(Content_Array.get(position).getPage_no());
        }else{
            viewHolder.tv_page.setText(Content_Array.get(position).getPage_no());
            viewHolder.tv_title.setText(Content_Array.get(position).getTitle());
        }

        System.out.println("newp=="+Integer.parseInt(Content_Array.get(position).getId()));

        // The stored value is compared with id minus one: a saved pos_content of 3 highlights the
        // row whose id is 4, and the default 0 highlights id 1.
        if(selectedPosition==newp-1)
        {
            viewHolder.tv_page.setTextColor(Color.parseColor("#075e8e"));
            viewHolder.tv_title.setTextColor(Color.parseColor("#075e8e"));

        }
        return convertView;
    }

    static
  class ViewHolder {
        TextView tv_page,tv_title;
  }
}
