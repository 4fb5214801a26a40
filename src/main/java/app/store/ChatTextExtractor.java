/*
 * Maps a Kotlin Pair to its second element, as a CharSequence, through a shared one-argument
 * function instance.
 */
package app.store;

import kotlin.Pair;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatTextExtractor extends Lambda implements Function1 {
    public static final ChatTextExtractor instance = new ChatTextExtractor(1);


    public ChatTextExtractor(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        Pair pair = (Pair) obj;
        // A null argument throws, naming the parameter "it"; a second element that is not a
        // CharSequence fails the cast.
        Intrinsics.checkNotNullParameter(pair, "it");
        return (CharSequence) pair.getSecond();
    }
}
