/*
 * Mutable holder built from a name and a count; its public fields can be changed after
 * construction.
 */
package com.zoho.livechat.android.models;

/**
 * An app card of a card list (app.chatlist.MultiTypeListAdapter, kind 3), shown as "name (count)".
 */
public final class b_2 {
    /** How many items the card holds. */
    public int L;
    /** The card's name. */
    public String M;

    public b_2(String name, int count) {
        this.M = name;
        this.L = count;
    }
}
