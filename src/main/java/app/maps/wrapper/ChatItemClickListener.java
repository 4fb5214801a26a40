/*
 * Handles a click on a chat card row according to kind. target is the row's holder or adapter, and
 * arg is the row's message or, for kind 11, the country list. Most kinds take a ChatFragment from
 * a field of the holder and open the message's card image through it. Kinds 13 and 15 check the
 * target's class because two holder types share each of them, and the adapter-based kinds take the
 * message from the adapter rather than from arg. Each kind must be created with matching target
 * and arg types, or the cast throws ClassCastException on click.
 */
package app.maps.wrapper;

import android.app.AlertDialog;
import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chat.ui.ChatFragment;
import chat.ui.CardElementAdapter;
import chat.ui.CardMessageViewHolder;
import chat.ui.DisplayCardElementAdapter;
import chat.ui.DisplayCardHolder;
import chat.ui.DisplayCardHolder2;
import chat.ui.DisplayCardViewHolder;
import chat.ui.EmailInputHolder;
import chat.ui.InputCardHolder;
import chat.ui.PhoneInputHolder;
import chat.ui.WidgetInputViewHolder;
import chat.ui.WidgetOptionsViewHolder;
import theme.ThemeUtils;

/**
 * Click listener of the chat screen's card rows (R8 placed it in this package), chosen by kind.
 * The image kinds open the card image of the row's message through the row's chat screen;
 * kind 11 lets the visitor pick the country of a phone input card.
 */
public final class ChatItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ChatItemClickListener(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns, so exactly one action runs per click. Any kind not listed, such as
        // 12 or 14, falls to the default, which expects a DisplayCardViewHolder.
        switch (this.kind) {
            case 4:
                open(((CardMessageViewHolder) this.target).listener, (Message) this.arg);
                return;
            case 7:
                open(((chat.ui.EmailInputMessageViewHolder) this.target).fragment, (Message) this.arg);
                return;
            case 8:
                open(((chat.ui.TextInputMessageViewHolder) this.target).actionListener, (Message) this.arg);
                return;
            case 9:
                open(((WidgetInputViewHolder) this.target).listener, (Message) this.arg);
                return;
            case 10:
                open(((PhoneInputHolder) this.target).actionHandler, (Message) this.arg);
                return;
            case 11:
                // Here arg is the list of countries, not a message.
                pickCountry((PhoneInputHolder) this.target, (List) this.arg);
                return;
            case 13:
                // Two holder types share kind 13; any target that is not an EmailInputHolder is
                // taken to be a DisplayCardHolder.
                if (this.target instanceof EmailInputHolder) {
                    open(((EmailInputHolder) this.target).actionHandler, (Message) this.arg);
                } else {
                    open(((DisplayCardHolder) this.target).chatHolder, (Message) this.arg);
                }
                return;
            case 15:
                if (this.target instanceof InputCardHolder) {
                    open(((InputCardHolder) this.target).chatHolder, (Message) this.arg);
                } else {
                    // An element image of a card list: the row's message is opened.
                    CardElementAdapter adapter = (CardElementAdapter) this.target;
                    open(adapter.parent.footer, adapter.message);
                }
                return;
            case 16:
                open(((DisplayCardHolder2) this.target).listener, (Message) this.arg);
                return;
            case 17:
                open(((WidgetOptionsViewHolder) this.target).listener, (Message) this.arg);
                return;
            case 19:
                open(((chat.ui.RatingViewHolder) this.target).secondaryTarget, (Message) this.arg);
                return;
            case 18: {
                // The message comes from the adapter, so arg is not read for this kind.
                DisplayCardElementAdapter adapter = (DisplayCardElementAdapter) this.target;
                open(adapter.owner.listener, adapter.message);
                return;
            }
            default:
                open(((DisplayCardViewHolder) this.target).chatFragment, (Message) this.arg);
        }
    }

    /**
     * If the holder's fragment field is null, the click does nothing.
     */
    private static void open(ChatFragment chatFragment, Message message) {
        if (chatFragment != null) {
            chatFragment.openBotCardImage(message);
        }
    }

    /**
     * Lists the countries (maps with "code" and "name", as ThemeUtils.getCountryList gives them) by
     * name; the one picked puts its dial code (ThemeUtils.countryCodes, once the card has loaded
     * it; else the country code) in the input card's country code view. The card's text watcher
     * stores it with the typed number on the next edit.
     */
    private static void pickCountry(PhoneInputHolder holder, List countries) {
        // A null or empty list shows no dialog.
        if (countries == null || countries.isEmpty()) {
            return;
        }
        // codes is filled in the same order as names, so the index the dialog reports picks the
        // matching code.
        final ArrayList<String> codes = new ArrayList<>();
        String[] names = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            Map country = (Map) countries.get(i);
            Object code = country.get("code");
            // A country whose code has an entry in countryCodes shows that entry; otherwise the
            // code itself is shown. For example, code "X" with no entry shows "X".
            Object dialCode = ThemeUtils.countryCodes != null ? ThemeUtils.countryCodes.get(code) : null;
            codes.add(String.valueOf(dialCode != null ? dialCode : code));
            names[i] = String.valueOf(country.get("name"));
        }
        // The dialog is built on the country code view's context, which must be able to show a
        // dialog.
        new AlertDialog.Builder(holder.countryCodeView.getContext())
                .setItems(names, (dialog, which) -> holder.countryCodeView.setText(codes.get(which)))
                .show();
    }
}
