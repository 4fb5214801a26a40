/*
 * Holds two public, mutable string fields with no logic of its own; callers read and set them
 * directly.
 */
package com.zoho.livechat.android.models;

/**
 * The call details a chat's extras keep: {@code a} is the call's title and {@code c} its image
 * (base64 data). Stored with the chat extras as JSON.
 */
public class g_2 {
    public String a;
    public String c;
}
