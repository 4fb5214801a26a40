/*
 * Runs after the input card's button delay. It adds a fragment into android.R.id.content with the
 * current message meta as JSON in its arguments, and gets the entered value back through accept,
 * which sends it as a text message through the holder's inputListener. Range calendar messages get
 * their own fragment type; both fragments receive the same FragmentCallback and are put on the
 * back stack.
 */
package chat.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;
import callbacks.FragmentCallback;
import fragments.OpenDataFragment;
import config.AppConfig;

public final class OpenDataFragmentTask implements Runnable, java.util.function.Consumer<Object> {
    public final InputCardHolder2 holder;

    public OpenDataFragmentTask(InputCardHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        InputCardHolder2 holder = this.holder;
        Context context = holder.actionButton.getContext();

        // The button's context must itself be an AppCompatActivity; a wrapped context such as a
        // ContextThemeWrapper makes this cast throw.
        AppCompatActivity hostActivity = (AppCompatActivity) context;
        FragmentManager supportFragmentManager = hostActivity.getSupportFragmentManager();
        // A range calendar card opens the range calendar screen, which answers the same way.
        if (holder.currentMessage.getMessageType() == com.zoho.livechat.android.modules.messages.domain.entities.Message.e_2.WidgetRangeCalendar) {
            app.chat.ui2.TriggerTypeMap rangeCalendar = new app.chat.ui2.TriggerTypeMap();
            rangeCalendar.callback = new FragmentCallback(11, this);
            Bundle rangeArguments = new Bundle();
            // The meta is serialised with the shared Gson instance under the key "data".
            rangeArguments.putString("data", AppConfig.gson.toJson(holder.currentMessage.getMeta()));
            rangeCalendar.setArguments(rangeArguments);
            // commitAllowingStateLoss lets the transaction run even after the activity's state was
            // saved, at the risk of losing it on restore; addToBackStack lets Back remove the
            // fragment.
            supportFragmentManager.beginTransaction().add(android.R.id.content, rangeCalendar, null).addToBackStack(null).commitAllowingStateLoss();
            // Returning here keeps the generic fragment from also opening.
            return;
        }

        OpenDataFragment openDataFragment = new OpenDataFragment();
        openDataFragment.callback = new FragmentCallback(11, this);

        Bundle arguments = new Bundle();
        arguments.putString("data", AppConfig.gson.toJson(holder.currentMessage.getMeta()));
        openDataFragment.setArguments(arguments);

        FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
        backStackRecord.add(android.R.id.content, openDataFragment, null);
        backStackRecord.addToBackStack(null);
        backStackRecord.commitAllowingStateLoss();
    }

    /** The text entered in the fragment (FragmentCallback kind 11) is sent as the visitor's answer. */
    @Override
    public void accept(Object value) {
        // The value must be a String, because the cast throws for any other type.
        holder.inputListener.sendTextMessage((String) value, null, null, null);
    }
}
