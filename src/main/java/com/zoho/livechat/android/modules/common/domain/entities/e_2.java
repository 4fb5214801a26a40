/*
 * Static pass-through so Java code gets an input card type's key without reaching into the nested
 * companion.
 */
package com.zoho.livechat.android.modules.common.domain.entities;

/** Names of the form's input cards (R8 moved the helper here). */
public final class e_2 {
    private e_2() {
    }

    /** The key an input card type is remembered by among the ones already asked. */
    public static String a(Form.Message.Meta.InputCard.Type type) {
        return Form.Message.Meta.InputCard.Type.toKey(type);
    }
}
