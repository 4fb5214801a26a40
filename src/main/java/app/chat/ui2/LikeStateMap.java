/*
 * Maps each VoteType ordinal to a case number, Liked to 1 and Disliked to 2, leaving 0 for any
 * other constant or for one absent at run time.
 */
package app.chat.ui2;

import feedback.VoteType;

public abstract class LikeStateMap {
    public static final int[] $SwitchMap$feedback$VoteType;

    static {
        int[] values = new int[VoteType.values().length];
        try {
            values[VoteType.Liked.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[VoteType.Disliked.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$feedback$VoteType = values;
    }
}
