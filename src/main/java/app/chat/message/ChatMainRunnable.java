/*
 * Builds a table, indexed by MessageItemType ordinal, that maps Info, Typing and Loading to 1, 2
 * and 3. Default stays 0, and each assignment is skipped if its constant is missing at run time.
 */
package app.chat.message;

public abstract class ChatMainRunnable {
    public static final int[] $SwitchMap$app$chat$message$MessageItemType;

    static {
        int[] is = new int[MessageItemType.values().length];
        try {
            is[MessageItemType.Info.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MessageItemType.Typing.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[MessageItemType.Loading.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$chat$message$MessageItemType = is;
    }
}
