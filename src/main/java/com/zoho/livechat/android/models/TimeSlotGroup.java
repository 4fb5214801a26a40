/*
 * Immutable pair of a label and a Gson JsonArray, set once in the constructor and read through the
 * public fields a and b.
 */
package com.zoho.livechat.android.models;

import com.google.gson.JsonArray;

/**
 * One group of a time-slot card's slots: the group's label (a date such as "07/03/2025") and its
 * slots as the card sent them. The slot picker (app.chat.ui2.TimeSlotPickerFragment) makes them;
 * the picker's list adapter (app.chatlist.MultiTypeListAdapter kind 1) shows each with its slots.
 */
public final class TimeSlotGroup {
    /** The group's label. */
    public final String a;
    /** The group's slots. */
    public final JsonArray b;

    public TimeSlotGroup(String label, JsonArray slots) {
        this.a = label;
        // The array is stored by reference, so later changes to it show through this group.
        this.b = slots;
    }
}
