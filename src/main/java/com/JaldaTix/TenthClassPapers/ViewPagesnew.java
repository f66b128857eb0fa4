/*
 * ViewPager subclass that only passes context and attributes to its parent, so layout XML can
 * inflate it in place of a plain ViewPager.
 */
package com.JaldaTix.TenthClassPapers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of view_pages, which View_pages fills with one zoomable page image per item.
 */
public class ViewPagesnew extends ViewPager {

    public ViewPagesnew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
