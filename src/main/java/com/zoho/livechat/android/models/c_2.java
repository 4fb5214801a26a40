package com.zoho.livechat.android.models;

/**
 * A place the location search suggested (app.api.ApiRequestThread fills it from one result of the
 * search answer; app.chatlist.LocationAdapter lists it): its coordinates as the answer gave them
 * and the texts a row can show.
 */
public final class c_2 {
    /** Latitude, as text. */
    public String a;
    /** Longitude, as text. */
    public String b;
    /** Street. */
    public String d;
    /** City. */
    public String e;
    /** Country. */
    public String f;
    /** The address line shown first (address_line1, address_line2 or the city). */
    public String g;
    /** The place's label. */
    public String h;
}
