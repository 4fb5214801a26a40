/*
 * A ViewPager that adds nothing of its own; both constructors pass straight to ViewPager, and the
 * two-argument one is the one layout inflation uses.
 */
package com.zoho.livechat.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The image viewer's pager (layout image_viewer_activity): one zoomable image per page, given
 * its adapter when the viewer's enter transition ends.
 */
public class ImagePager extends ViewPager {

    public ImagePager(Context context) {
        super(context);
    }

    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
