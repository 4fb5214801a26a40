/*
 * Validates a phone entry held in a PhoneInputHolder's input values when it is clicked. If the
 * entry is valid, it sends the entry as a telephone-widget chat text message. If not, it asks the
 * holder to show its error for the message's meta.
 */
package chat.ui;

import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * Telephone submit click listener for chat messages.
 */
public final class TelephoneSubmitClickListener implements View.OnClickListener {
    public TelephoneSubmitClickListener(
        PhoneInputHolder holder,
        Message message
    ) {
        this.owner = holder;
        this.message = message;
    }

    public final PhoneInputHolder owner;
    public final Message message;

    @Override
    public final void onClick(View v) {
        String phoneNumber = null;
        String countryCode = null;

        Hashtable<String, String> inputValues = owner.inputState.inputValues;
        if (inputValues != null) {
            phoneNumber = inputValues.get("value");
            countryCode = inputValues.get("ccode");
        }

        // The check fails when the number is blank, the code is null, or the trimmed code and
        // number joined without a space do not fully match the pattern. For example, "+1" with
        // "5551234567" passes, but "+1" with "12345" fails. An empty code is allowed when the
        // number matches on its own.
        if (phoneNumber == null || phoneNumber.trim().length() <= 0 ||
                countryCode == null || !Pattern.compile(
                "((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))"
        ).matcher(countryCode.trim() + phoneNumber.trim()).matches()) {
            owner.showError(true, message.getMeta());
        } else {
            // The sent text puts a space between code and number, although validation joined them
            // without one.
            String fullNumber = countryCode.trim() + " " + phoneNumber.trim();
            owner.actionHandler.sendTextMessage(
                    fullNumber,
                    Message.e_2.WidgetInputTelephone,
                    fullNumber,
                    null
            );
            // The values are cleared only on success, so a rejected entry stays available for
            // correction.
            owner.inputState.inputValues = null;
        }
    }
}
