/*
 * Holds both forms of one option's text, fixed at construction and returned unchanged. Either may
 * be null, since both are reference types and nothing checks them.
 */
package com.zoho.livechat.android.modules.messages.domain.entities;

/**
 * One suggestion of a campaign's options list (chat.ui.OptionsAdapter): its text as a string
 * resource (a(), when positive) or as plain text (b()).
 */
public final class b_2 {
    private final Integer textResId;
    private final String text;

    public b_2(Integer textResId, String text) {
        this.textResId = textResId;
        this.text = text;
    }

    public Integer a() {
        return textResId;
    }

    public String b() {
        return text;
    }
}
