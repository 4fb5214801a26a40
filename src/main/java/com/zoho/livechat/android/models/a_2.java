/*
 * Plain holder whose public fields are filled in by whoever builds it; until then each is null or
 * 0.
 */
package com.zoho.livechat.android.models;

import java.io.File;

/**
 * One image of the image viewer, made from a chat message with an attachment: {@code a} the
 * message (image) id, {@code b} the attachment's file name, {@code c} the title shown for the
 * sender, {@code d} the message time, {@code e} the attachment's size in bytes and {@code f} its
 * local file.
 */
public class a_2 {
    public String a;
    public String b;
    public CharSequence c;
    public long d;
    public long e;
    public File f;
}
