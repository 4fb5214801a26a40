/*
 * Subclasses AppCompatTextView without adding behaviour, keeping AppCompat's text handling while
 * letting the SDK's layouts name one view class.
 */
package com.zoho.livechat.android.modules.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The SDK's text view in its layouts (chat list rows, call rows, message action rows, the audio
 * message view); callers use it as a TextView.
 */
public class MobilistenTextView extends AppCompatTextView {

    public MobilistenTextView(Context context) {
        super(context);
    }

    /**
     * The attribute-set constructor is the one the layout inflater calls for views declared in
     * XML.
     */
    public MobilistenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobilistenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
