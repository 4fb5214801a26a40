package app.animation;

import kotlin.Unit;

import androidx.constraintlayout.widget.Group;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Toggles the holder's extra group once run: kind 0 shows it, any other kind hides it.
 */
public final class GroupVisibilityAction extends Lambda implements Function0 {
    public final int kind;
    public final CallViewHolder holder;

    public GroupVisibilityAction(CallViewHolder holder, int kind) {
        super(0);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    ((Group) this.holder.binding.group).setVisibility(0);
                    break;
                }
            default:
                {
                    ((Group) this.holder.binding.group).setVisibility(8);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
