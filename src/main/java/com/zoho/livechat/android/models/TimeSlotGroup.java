package com.zoho.livechat.android.models;

import com.google.gson.JsonArray;

/**
 * One labelled group of a picker card's choices (the slots of one date in the time-slot picker):
 * the label the group is shown under and its choices as the card's JSON array of strings. The
 * picker's chip list (app.chatlist.MultiTypeListAdapter, kind 1) shows each group as a title over
 * its chips.
 */
public final class TimeSlotGroup {
    /** The group's label (a date, or the key the card gave the group). */
    public final String a;
    /** The group's choices. */
    public final JsonArray b;

    public TimeSlotGroup(String label, JsonArray items) {
        this.a = label;
        this.b = items;
    }
}
