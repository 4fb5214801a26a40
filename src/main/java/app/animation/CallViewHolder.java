/*
 * Animates a call row between a collapsed and an expanded height and gives its texts the matching
 * colour. expand and collapse first get the target height from measuredHeight, which flips the
 * binding's group only for the length of one measure. They then run a ValueAnimator: its update
 * listener sets the height, and its end listener completes the change of state. showSelected and
 * showUnselected set the same end states at once; they serve binding and rows that have no width
 * yet. The group's visibility and the three text colours are the state every path shares.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

import app.ui.viewer.ViewClickListener;
import binding.CallItemBinding;
import colors.ColorResolver;
import kotlin.jvm.functions.Function1;
import support.ObjectHolder;

/**
 * A call row of the conversation list (app.chatlist.ChatListAdapter builds it from the call
 * layout). A click on an ended or missed call expands the row to show its date and department
 * (the binding's group), and collapses the row selected before; isSelected tells on each bind
 * whether the row is the selected one.
 */
public final class CallViewHolder extends ChatViewHolder {

    /** Expanding and collapsing take this long, in milliseconds. */
    private static final long ANIMATION_DURATION = 200L;

    /**
     * The inflated call layout. Its root is the holder's item view, and it carries the row click.
     */
    public final CallItemBinding binding;
    /** Whether a chat is the list's selected one (a Boolean for a SalesIQChat). */
    public final Function1 isSelected;
    /** The list's adapter and the list itself, for the row click. */
    public final ObjectHolder listHolder;

    /**
     * The click listener (kind 4, holding this holder) is attached only here, when the holder is
     * made, not on each bind.
     */
    public CallViewHolder(CallItemBinding binding, Function1 isSelected, ObjectHolder listHolder) {
        super(binding.root);
        this.binding = binding;
        this.isSelected = isSelected;
        this.listHolder = listHolder;
        binding.root.setOnClickListener(new ViewClickListener(4, this));
    }

    /** The row's height with the group shown or hidden, at the row's current width. */
    private int measuredHeight(int groupVisibility) {
        // The width is fixed to the current width (EXACTLY) and the height left UNSPECIFIED, so
        // the content decides the height. The old visibility is put back right after the measure,
        // so the row's shown state is unchanged. getMeasuredHeight still returns the value from
        // this measure.
        View root = this.binding.root;
        Group group = this.binding.group;
        int visibility = group.getVisibility();
        group.setVisibility(groupVisibility);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.setVisibility(visibility);
        return root.getMeasuredHeight();
    }

    /**
     * Grows the row to its expanded height; the group is shown and the texts take the expanded
     * colour when the growth ends.
     */
    public final void expand() {
        View root = this.binding.root;
        // A row not laid out yet takes the expanded look at once.
        if (root.getWidth() <= 0) {
            showSelected();
            return;
        }
        // Animates from the laid-out height to the height with the group visible. For example, a
        // row 160 px tall that measures 240 px expanded grows from 160 to 240 over
        // ANIMATION_DURATION (200 ms). The group is shown only when the end listener runs
        // GroupVisibilityAction.
        ValueAnimator animator = ValueAnimator.ofInt(root.getHeight(), measuredHeight(View.VISIBLE));
        animator.addUpdateListener(new HeightAnimationListener(root, 0));
        animator.addListener(new TextColorAnimatorListener(new GroupVisibilityAction(this, 0), root, this));
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    /**
     * Hides the group and shrinks the row to its collapsed height; the texts take the collapsed
     * colour when it ends.
     */
    public final void collapse() {
        View root = this.binding.root;
        // Without a laid-out width there is no real height to measure or animate from, so the
        // collapsed look is set at once.
        if (root.getWidth() <= 0) {
            showUnselected();
            return;
        }
        // The start height is read, and the end height measured, before the group is hidden, so
        // the shrink starts from the expanded size. measuredHeight leaves the group as it found
        // it.
        int startHeight = root.getHeight();
        int endHeight = measuredHeight(View.GONE);
        // Unlike in expand, the group is hidden before the animation, which keeps its views out of
        // the row while the height goes down. MultiAnimatorListener (kind 0) then sets the
        // collapsed colours at the end.
        new GroupVisibilityAction(this, 1).invoke();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new HeightAnimationListener(root, 1));
        animator.addListener(new MultiAnimatorListener(0, root, this));
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    /** The selected row is bound expanded, without animating. */
    public final void showSelected() {
        this.binding.group.setVisibility(View.VISIBLE);
        // Same three texts as showUnselected, with the other colour attribute.
        setTextColor(2130904458);
    }

    /** Any other row is bound collapsed, without animating. */
    public final void showUnselected() {
        this.binding.group.setVisibility(View.GONE);
        setTextColor(2130904457);
    }

    /**
     * Resolves the theme attribute against the row's context through ColorResolver and gives the
     * one resulting colour to the title, message and time. Each must be a MobilistenTextView, or
     * its cast throws ClassCastException.
     */
    private void setTextColor(int colorAttr) {
        Context context = this.binding.root.getContext();
        int textColor = ColorResolver.resolveColor(context, colorAttr, -1.0f);
        ((MobilistenTextView) this.binding.titleView).setTextColor(textColor);
        ((MobilistenTextView) this.binding.messageView).setTextColor(textColor);
        ((MobilistenTextView) this.binding.timeView).setTextColor(textColor);
    }
}
