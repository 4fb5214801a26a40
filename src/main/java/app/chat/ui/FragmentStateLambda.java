/*
 * Defers a highlight of one message: invoking it calls ChatFragment.highlightMessageAt with the
 * index and fragment fixed at construction, then returns Unit.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentStateLambda extends Lambda implements Function0 {
    public final int index;
    public final ChatFragment fragment;

    public FragmentStateLambda(int i, ChatFragment chatFragment) {
        super(0);
        this.index = i;
        this.fragment = chatFragment;
    }

    @Override
    public final Object invoke() {
        ChatFragment chatFragment = this.fragment;
        ChatFragment.highlightMessageAt(this.index, chatFragment);
        return Unit.INSTANCE;
    }
}
