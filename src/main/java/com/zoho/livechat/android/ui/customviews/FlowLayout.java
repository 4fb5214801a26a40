/*
 * A FlexboxLayout preset to wrap; the one-argument constructor delegates to the two-argument one,
 * so layouts built in code and from XML both get FlexWrap.WRAP.
 */
package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * A layout that puts its children side by side and wraps them onto a new line when the row is
 * full (the chips of the options picked in a message card's dropdown).
 */
public class FlowLayout extends FlexboxLayout {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }
}
