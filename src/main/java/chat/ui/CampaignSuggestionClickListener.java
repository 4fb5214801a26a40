/*
 * Handles a tap on one of the campaign-suggestion choices. It first stores a boolean preference
 * that is true only for the first choice. Then, when the holder has a listener and the network is
 * up, it hides the keyboard and sends the choice's text to the chat fragment as a text message.
 * Offline it shows a short toast instead.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import app.trigger2.PreferenceReader;
import app.preferences.PreferenceKey;
import viewholder.ChatViewHolder;
import listeners.ChatTouchListener;
import config.AppConfig;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

public final class CampaignSuggestionClickListener implements View.OnClickListener {
    public final int index;
    public final BaseMessageViewHolder holder;
    public final String text;

    public CampaignSuggestionClickListener(int index, BaseMessageViewHolder holder, String text) {
        this.index = index;
        this.holder = holder;
        this.text = text;
    }


    @Override
    public void onClick(View v) {
        BaseMessageViewHolder holder = this.holder;
        // Only index 0 stores true, so tapping position 1 records false. The preference is written
        // before the listener or network checks, so it is saved even when nothing is sent.
        PreferenceReader.putBooleanPreference(PreferenceKey.IsCampaignSuggestionsSubscribed, index == 0);
        ChatTouchListener listener = holder.itemListener;
        if (listener != null) {
            // The listener is cast to ChatFragment, so a listener of any other type would throw
            // ClassCastException here.
            ChatFragment chatFragment = (ChatFragment) listener;
            String title = text;
            if (AppConfig.isNetworkAvailable()) {
                ChatViewHolder chatViewHolder = chatFragment.chatViewHolder;
                EditText editText = chatViewHolder.messageEditText;
                // The keyboard is hidden only when the fragment's input field exists; the message
                // is sent either way.
                if (editText != null) {
                    LiveChatUtil.hideKeyboard(editText);
                }
                chatFragment.sendContextMessage(title, Message.e_2.Text);
            } else {
                Toast.makeText(chatFragment.getHostContext(), 2131820681, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
