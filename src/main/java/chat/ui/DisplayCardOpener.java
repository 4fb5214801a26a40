/*
 * Runs after DisplayCardViewHolder posts it, and opens a TimeSlotPickerFragment over the activity.
 * The message meta is serialized to JSON under the "data" argument, an ItemWrapper around this
 * opener is handed to the fragment, and the fragment is added to the back stack.
 */
package chat.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.chat.ui2.TimeSlotPickerFragment;
import config.AppConfig;
import androidx.appcompat.app.AppCompatActivity;

public final class DisplayCardOpener implements Runnable {
    public final DisplayCardViewHolder viewHolder;
    /** The same row, under the name the time-slot picker reads it by. */
    public final DisplayCardViewHolder host;

    public DisplayCardOpener(DisplayCardViewHolder displayCardViewHolder) {
        this.viewHolder = displayCardViewHolder;
        this.host = displayCardViewHolder;
    }

    @Override
    public final void run() {
        DisplayCardViewHolder displayCardViewHolder = this.viewHolder;
        // The card action view's context must be an AppCompatActivity, or this cast throws.
        FragmentManager fragmentManager = ((AppCompatActivity) displayCardViewHolder.cardAction.getContext()).getSupportFragmentManager();
        TimeSlotPickerFragment fragment = new TimeSlotPickerFragment();
        fragment.articleController = new ItemWrapper(this);
        Bundle bundle = new Bundle();
        bundle.putString("data", AppConfig.serializer.toJson(displayCardViewHolder.message.getMeta()));
        fragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(16908290, fragment, null);
        transaction.addToBackStack((String) null);
        // Allowing state loss lets the picker still open if the activity saved its state during
        // the post delay.
        transaction.commitAllowingStateLoss();
    }
}
