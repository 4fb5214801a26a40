/*
 * Maps each MessageAction ordinal to a case number in listed order: Reply 1, Edit 2, Copy 3,
 * Delete 4 and Retry 5, with 0 for any other constant. Each entry has its own catch, so a constant
 * missing at run time leaves its slot at 0 instead of failing initialization.
 */
package chat.messageactions;

import app.messages.MessageAction;

public abstract class MessageActionMap {
    public static final int[] $SwitchMap$app$messages$MessageAction;

    static {
        int[] mapping = new int[MessageAction.values().length];
        try {
            mapping[MessageAction.Reply.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MessageAction.Edit.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MessageAction.Copy.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MessageAction.Delete.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MessageAction.Retry.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$messages$MessageAction = mapping;
    }
}
