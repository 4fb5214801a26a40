/*
 * Binds a chat message that asks for a phone number. It renders the text and an optional
 * display-card image. Only on the latest message of a chat in status 2, 5 or 6 does it add an
 * input row with a dial-code label, a number field and a submit button. The draft number and dial
 * code live in inputState's shared inputValues table under "value" and "ccode". They are filled
 * from an earlier draft, else from the input card, else from the device's country. bind checks the
 * trimmed number with a local regex, edits hide the error, and a submit goes to
 * TelephoneSubmitClickListener.
 */
package chat.ui;

import app.chat.ui.ChatFragment;
import app.chat.message.MessageContentRenderer;
import app.maps.wrapper.ChatItemClickListener;
import images.ImageLoader;
import app.tasks2.TaskRunnable;
import config.AppConfig;
import theme.ThemeUtils;
import com.zoho.salesiqembed.d_2;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.measurement.v1_2;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements TextWatcher; its callbacks keep the draft number and the shown dial code together in
 * inputState.
 */
public final class PhoneInputHolder extends BaseMessageViewHolder implements TextWatcher {
    public final LinearLayout inputContainer;
    public final ImageView displayCardImage;
    public final LinearLayout phoneContainer;
    /**
     * Shows the dial code beside the field; its text is what onTextChanged stores as "ccode".
     */
    public final TextView countryCodeView;
    public final ImageView inputIcon;
    public final EditText phoneEditText;
    public final RelativeLayout submitButton;
    public final TextView errorView;
    public final TextView footerView;
    public final ChatFragment actionHandler;
    /**
     * Shared draft table for this input; keystrokes add to the existing table instead of replacing
     * it.
     */
    public final MessageContentRenderer inputState;

    /**
     * Looks up each child once and sets typefaces plus a 4 dp rounded themed background on the
     * number field, which bind later replaces with a 3 dp one.
     */
    public PhoneInputHolder(ConstraintLayout container, ConstraintLayout containerView, ChatFragment actionHandler, MessageContentRenderer inputState, ChatFragment chatListener) {
        super(container, chatListener);
        containerLayout = containerView;
        this.actionHandler = actionHandler;
        this.inputState = inputState;
        displayCardImage = container.findViewById(2131231364);
        phoneContainer = container.findViewById(2131231370);
        countryCodeView = container.findViewById(2131231372);
        countryCodeView.setTypeface(AppConfig.getTypefaces().primaryTypeface);
        inputIcon = container.findViewById(2131231371);
        phoneEditText = container.findViewById(2131231384);
        int color = ThemeUtils.getAttrColor(phoneEditText.getContext(), 2130904143);
        phoneEditText.setBackground(ThemeUtils.createRoundedDrawable(AppConfig.dpToPx(4), color, 0, 0));
        phoneEditText.setTypeface(AppConfig.getTypefaces().primaryTypeface);
        registerInput(phoneEditText);
        inputContainer = container.findViewById(2131231385);
        submitButton = container.findViewById(2131231386);
        errorView = container.findViewById(2131231375);
        errorView.setTypeface(AppConfig.getTypefaces().primaryTypeface);
        footerView = container.findViewById(2131231592);
        footerView.setTypeface(AppConfig.getTypefaces().primaryTypeface);
    }

    @Override
    public final void bind(SalesIQChat chat, final Message data) {
        super.bind(chat, data);

        MessageContentRenderer.renderContent(getMessageTextView(), data.getContent(), data, isOwnMessage(), !data.isLastMessage());

        // The icon tint is set from the theme on every bind.
        inputIcon.setColorFilter(ThemeUtils.getAttrColor(inputIcon.getContext(), 2130904339));

        boolean isDisplayCardHidden = true;
        // True only when neither the display card nor the input field is shown
        boolean isTextOnly = false;

        // The image shows only when meta, its display card and d_2.h(data) are all non-null;
        // otherwise it is hidden and isDisplayCardHidden stays true.
        if (data.getMeta() != null && data.getMeta().getDisplayCard() != null && d_2.h(data) != null) {
            isDisplayCardHidden = false;
            displayCardImage.setVisibility(View.VISIBLE);

            ImageLoader.loadRounded(displayCardImage, data.getMeta().getDisplayCard().getImage(), 10);
        } else {
            displayCardImage.setVisibility(View.GONE);
        }

        // The listener is attached whether or not the image is visible.
        displayCardImage.setOnClickListener(new ChatItemClickListener(this,10, data));

        // Needs the last message, a non-null chat with status 2, 6 or 5, and an input card;
        // failing any of these hides the row and may make the footer text only.
        if (data.isLastMessage() && chat != null && (chat.getStatus() == 2 || chat.getStatus() == 6 || chat.getStatus() == 5) && data.getMeta() != null && data.getMeta().getInputCard() != null) {
            inputContainer.setVisibility(View.VISIBLE);
            String hint = data.getMeta().getInputCard().getPlaceholder();
            phoneEditText.setHint(hint);
            String inputState_Text = null, inputState_CountryCode = null;
            if (inputState.inputValues != null) {
                inputState_Text = (String) inputState.inputValues.get("value");
                inputState_CountryCode = (String) inputState.inputValues.get("ccode");
            }

            // Fetched before the branches; only the dial-code row's click listener at the end uses
            // it.
            ArrayList list = ThemeUtils.getCountryList();
            // A non-empty saved number wins, shown with its saved "ccode"; if that key is missing
            // the label is set to null and shows empty.
            if (inputState_Text != null && inputState_Text.length() > 0) {
                countryCodeView.setText(inputState_CountryCode);
                phoneEditText.setText(inputState_Text);
                phoneEditText.setSelection(phoneEditText.getText().toString().length());
            } else {
                // The card is used when it holds a number or a dial code. Each put is guarded
                // because Hashtable throws NullPointerException on a null value.
                if (data.getMeta() != null && data.getMeta().getInputCard() != null && (data.getMeta().getInputCard().getValue() != null || data.getMeta().getInputCard().getCountryCode() != null)) {
                    Hashtable<String, String> state = new Hashtable<>();

                    String country_with_code = data.getMeta().getInputCard().getValue();
                    if (country_with_code != null) {
                        // Strip the country code from the stored number
                        if (data.getMeta().getInputCard().getCountryCode() != null && country_with_code.contains(data.getMeta().getInputCard().getCountryCode())) {
                            // replace removes every occurrence, e.g. value "+14155550100" with
                            // code "+1" becomes "4155550100".
                            country_with_code = country_with_code.replace(data.getMeta().getInputCard().getCountryCode(), "");
                        }
                        state.put("value", country_with_code);
                    }

                    inputState_Text = country_with_code;

                    // Without a card dial code the device's code is shown but not stored, so
                    // "ccode" stays absent until the first keystroke records the label.
                    if (data.getMeta().getInputCard().getCountryCode() != null) {
                        state.put("ccode", data.getMeta().getInputCard().getCountryCode());
                        inputState_CountryCode = data.getMeta().getInputCard().getCountryCode();
                    } else {
                        inputState_CountryCode = getDialCountryCode();
                    }

                    // The table may hold only "ccode" when the card had no number; the field is
                    // then set to null and shows empty.
                    inputState.inputValues = state;

                    countryCodeView.setText(inputState_CountryCode);
                    phoneEditText.setText(inputState_Text);
                    phoneEditText.setSelection(phoneEditText.getText().toString().length());
                } else {
                    // No draft and no card data: empty field and the device's dial code.
                    phoneEditText.setText(null);
                    countryCodeView.setText(getDialCountryCode());
                }
            }

            // Deferred until the view is laid out; action 25 is interpreted by TaskRunnable.
            phoneEditText.post(new TaskRunnable(25, this));

            // Only the number is checked, since the dial code sits in its own view. "(415)
            // 555-0100" and "4155550100" match, but "555-0100" does not: after an optional 1 to 3
            // digit prefix the pattern needs 3, 3 and 4 or 5 digit groups, or 8 to 11 plain
            // digits. Empty text shows no error.
            String text = phoneEditText.getText().toString().trim();
            Pattern pattern = Pattern.compile("((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))");
            Matcher matcher = pattern.matcher(text);
            showError(text.length() > 0 && !matcher.matches(), data.getMeta());

            BaseMessageViewHolder.styleInput(phoneEditText);

            // Submit button, field and the field's container all get a 3 dp rounded background;
            // the field's replaces the 4 dp one from the constructor.
            applyBackground(submitButton, AppConfig.dpToPx(3), 2130903301);
            applyBackground(phoneEditText, AppConfig.dpToPx(3), 2130904143);
            applyBackground(phoneContainer, AppConfig.dpToPx(3), 2130904143);

            // A new listener per bind captures this data, so a submit uses the meta of the message
            // now bound.
            submitButton.setOnClickListener(new TelephoneSubmitClickListener(this, data));

            // Tapping the dial-code row hands the country list fetched above to a
            // ChatItemClickListener.
            phoneContainer.setOnClickListener(new ChatItemClickListener(this,11, list));
        } else {
            inputContainer.setVisibility(View.GONE);
            isTextOnly = isDisplayCardHidden;
        }

        bindFooter(data, isTextOnly, footerView);
    }

    /**
     * When shown, the first entry of the input card's error list wins, else a default string
     * resource; with a null card the line turns visible with its old text. meta must be non-null
     * when shouldShow is true.
     */
    public final void showError(boolean shouldShow, Message.Meta meta) {
        if (shouldShow) {
            errorView.setVisibility(View.VISIBLE);
            if (meta.getInputCard() != null) {
                List<String> errorList = meta.getInputCard().getError();
                if (errorList != null && errorList.size() > 0) {
                    errorView.setText(String.valueOf(errorList.get(0)));
                } else {
                    errorView.setText(2131820805);
                }
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mutates the existing table when there is one, keeping other keys, and records the
        // label's current dial code on every keystroke; TextView.getText never returns null, so
        // that put cannot throw.
        Hashtable<String, String> h = inputState.inputValues;
        if (h == null) h = new Hashtable<>();
        h.put("value", s.toString());
        h.put("ccode", countryCodeView.getText().toString());
        inputState.inputValues = h;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Any edit hides the error until the next check.
        errorView.setVisibility(View.GONE);
    }

    // Dial code for the network or locale country, "+1" when unknown
    public final String getDialCountryCode() {
        String simCountryIso = null;
        // Tries the network country first, then the configured locale's country when that is null
        // or empty. Any exception is logged and the lookup goes on with whatever was found,
        // possibly null.
        try {
            TelephonyManager tm = (TelephonyManager) phoneEditText.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                simCountryIso = tm.getNetworkCountryIso();
            }

            if (simCountryIso == null || simCountryIso.isEmpty()) {
                simCountryIso = phoneEditText.getContext().getResources().getConfiguration().locale.getCountry();
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }

        String code = null;

        // Built once: the JSON string, keyed by upper-case two-letter country codes, is passed to
        // v1_2.t and the result is stored in the static ThemeUtils.countryCodes, shared by every
        // later call.
        if (ThemeUtils.countryCodes == null) {
            ThemeUtils.countryCodes = (Hashtable) v1_2.t("{\"TL\":\"+670\",\"TK\":\"+690\",\"TJ\":\"+992\",\"TH\":\"+66\",\"TG\":\"+228\",\"GY\":\"+592\",\"TD\":\"+235\",\"TC\":\"+1-649\",\"GW\":\"+245\",\"GU\":\"+1-671\",\"GT\":\"+502\",\"GR\":\"+30\",\"GQ\":\"+240\",\"GP\":\"+590\",\"SZ\":\"+268\",\"SY\":\"+963\",\"GN\":\"+224\",\"SX\":\"+599\",\"GM\":\"+220\",\"GL\":\"+299\",\"SV\":\"+503\",\"ST\":\"+239\",\"GI\":\"+350\",\"SS\":\"+211\",\"GH\":\"+233\",\"SR\":\"+597\",\"GG\":\"+44-1481\",\"GF\":\"+594\",\"GE\":\"+995\",\"GD\":\"+1-473\",\"SO\":\"+252\",\"SN\":\"+221\",\"SM\":\"+378\",\"GB\":\"+44\",\"SL\":\"+232\",\"GA\":\"+241\",\"SK\":\"+421\",\"SJ\":\"+47\",\"SI\":\"+386\",\"SH\":\"+290\",\"SG\":\"+65\",\"SE\":\"+46\",\"SD\":\"+249\",\"SC\":\"+248\",\"SB\":\"+677\",\"SA\":\"+966\",\"FR\":\"+33\",\"FO\":\"+298\",\"FM\":\"+691\",\"RW\":\"+250\",\"FK\":\"+500\",\"FJ\":\"+679\",\"RU\":\"+7\",\"FI\":\"+358\",\"RS\":\"+381\",\"RO\":\"+40\",\"RE\":\"+262\",\"ET\":\"+251\",\"ES\":\"+34\",\"ER\":\"+291\",\"EH\":\"+212\",\"EG\":\"+20\",\"EE\":\"+372\",\"EC\":\"+593\",\"DZ\":\"+213\",\"QA\":\"+974\",\"DO\":\"+1-809\",\"PY\":\"+595\",\"DM\":\"+1-767\",\"PW\":\"+680\",\"DK\":\"+45\",\"DJ\":\"+253\",\"PT\":\"+351\",\"PS\":\"+970\",\"PR\":\"+1-787\",\"DE\":\"+49\",\"PN\":\"+870\",\"PM\":\"+508\",\"PL\":\"+48\",\"PK\":\"+92\",\"PH\":\"+63\",\"PG\":\"+675\",\"CZ\":\"+420\",\"PF\":\"+689\",\"CY\":\"+357\",\"PE\":\"+51\",\"CX\":\"+61\",\"CW\":\"+599\",\"CV\":\"+238\",\"CU\":\"+53\",\"PA\":\"+507\",\"CR\":\"+506\",\"CO\":\"+57\",\"CN\":\"+86\",\"CM\":\"+237\",\"CL\":\"+56\",\"CK\":\"+682\",\"CI\":\"+225\",\"CH\":\"+41\",\"CG\":\"+242\",\"CF\":\"+236\",\"CD\":\"+243\",\"CC\":\"+61\",\"OM\":\"+968\",\"CA\":\"+1\",\"BZ\":\"+501\",\"BY\":\"+375\",\"BW\":\"+267\",\"BT\":\"+975\",\"BS\":\"+1-242\",\"BR\":\"+55\",\"BQ\":\"+599\",\"BO\":\"+591\",\"NZ\":\"+64\",\"BN\":\"+673\",\"BM\":\"+1-441\",\"BL\":\"+590\",\"BJ\":\"+229\",\"NU\":\"+683\",\"BI\":\"+257\",\"BH\":\"+973\",\"BG\":\"+359\",\"NR\":\"+674\",\"BF\":\"+226\",\"BE\":\"+32\",\"NP\":\"+977\",\"BD\":\"+880\",\"NO\":\"+47\",\"BB\":\"+1-246\",\"BA\":\"+387\",\"NL\":\"+31\",\"ZW\":\"+263\",\"NI\":\"+505\",\"NG\":\"+234\",\"AZ\":\"+994\",\"NF\":\"+672\",\"NE\":\"+227\",\"AX\":\"+358-18\",\"AW\":\"+297\",\"NC\":\"+687\",\"ZM\":\"+260\",\"AU\":\"+61\",\"NA\":\"+264\",\"AT\":\"+43\",\"AS\":\"+1-684\",\"AR\":\"+54\",\"MZ\":\"+258\",\"AO\":\"+244\",\"MY\":\"+60\",\"AM\":\"+374\",\"MX\":\"+52\",\"AL\":\"+355\",\"MW\":\"+265\",\"MV\":\"+960\",\"MU\":\"+230\",\"ZA\":\"+27\",\"AI\":\"+1-264\",\"MT\":\"+356\",\"MS\":\"+1-664\",\"AG\":\"+1-268\",\"MR\":\"+222\",\"AF\":\"+93\",\"MQ\":\"+596\",\"AE\":\"+971\",\"MP\":\"+1-670\",\"AD\":\"+376\",\"MO\":\"+853\",\"MN\":\"+976\",\"MM\":\"+95\",\"ML\":\"+223\",\"MK\":\"+389\",\"YT\":\"+262\",\"MH\":\"+692\",\"MG\":\"+261\",\"MF\":\"+590\",\"ME\":\"+382\",\"MD\":\"+373\",\"MC\":\"+377\",\"MA\":\"+212\",\"LY\":\"+218\",\"YE\":\"+967\",\"LV\":\"+371\",\"LU\":\"+352\",\"LT\":\"+370\",\"LS\":\"+266\",\"LR\":\"+231\",\"LK\":\"+94\",\"LI\":\"+423\",\"LC\":\"+1-758\",\"LB\":\"+961\",\"LA\":\"+856\",\"KZ\":\"+7\",\"KY\":\"+1-345\",\"KW\":\"+965\",\"KR\":\"+82\",\"KP\":\"+850\",\"KN\":\"+1-869\",\"KM\":\"+269\",\"KI\":\"+686\",\"KH\":\"+855\",\"WS\":\"+685\",\"KG\":\"+996\",\"KE\":\"+254\",\"WF\":\"+681\",\"JP\":\"+81\",\"JO\":\"+962\",\"JM\":\"+1-876\",\"VU\":\"+678\",\"JE\":\"+44-1534\",\"VN\":\"+84\",\"VI\":\"+1-340\",\"VG\":\"+1-284\",\"VE\":\"+58\",\"VC\":\"+1-784\",\"VA\":\"+379\",\"IT\":\"+39\",\"IS\":\"+354\",\"IR\":\"+98\",\"IQ\":\"+964\",\"IO\":\"+246\",\"UZ\":\"+998\",\"IN\":\"+91\",\"UY\":\"+598\",\"IM\":\"+44-1624\",\"IL\":\"+972\",\"US\":\"+1\",\"IE\":\"+353\",\"ID\":\"+62\",\"UM\":\"+1\",\"UG\":\"+256\",\"UA\":\"+380\",\"HU\":\"+36\",\"HT\":\"+509\",\"HR\":\"+385\",\"TZ\":\"+255\",\"HN\":\"+504\",\"TW\":\"+886\",\"TV\":\"+688\",\"HK\":\"+852\",\"TT\":\"+1-868\",\"TR\":\"+90\",\"TO\":\"+676\",\"TN\":\"+216\",\"TM\":\"+993\"}");
        }
        // Keys are upper case, so the ISO code is upper-cased first, e.g. "in" looks up "IN" and
        // gives "+91"; some values carry an area part, such as "+1-649".
        if (simCountryIso != null && ThemeUtils.countryCodes.containsKey(simCountryIso.toUpperCase())) {
            code = (String) ThemeUtils.countryCodes.get(simCountryIso.toUpperCase());
        }

        // An unknown country or a blank code falls back to "+1", e.g. when both the network and
        // locale countries are empty.
        if (code == null || code.trim().length() == 0) {
            code = "+1";
        }
        return code;
    }
}
