/*
 * Zero-argument callback that shows the call row's binding group when kind is 0 and sets it to
 * GONE for any other kind. TextColorAnimatorListener runs it when its animation ends.
 */
package app.animation;

import kotlin.Unit;

import androidx.constraintlayout.widget.Group;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import android.view.View;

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
        // holder.binding is read at invoke time, so the action applies to whatever binding the
        // holder has then.
        switch (this.kind) {
            case 0:
                {
                    ((Group) this.holder.binding.group).setVisibility(View.VISIBLE);
                    break;
                }
            default:
                {
                    ((Group) this.holder.binding.group).setVisibility(View.GONE);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
