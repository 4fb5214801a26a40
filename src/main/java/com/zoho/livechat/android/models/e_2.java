/*
 * Mutable pair of a label and an int drawable resource id, both set in the constructor and public
 * afterwards.
 */
package com.zoho.livechat.android.models;

/**
 * A colour a visitor can pick in a colour list (app.chatlist.MultiTypeListAdapter, kind 0): its
 * label and the drawable shown tinted for it.
 */
public final class e_2 {
    /** The label. */
    public String a;
    /** The drawable resource. */
    public int b;

    public e_2(String label, int drawableRes) {
        this.a = label;
        this.b = drawableRes;
    }
}
