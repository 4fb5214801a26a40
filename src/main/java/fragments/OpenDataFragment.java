/*
 * Builds its whole layout in code from a JSON string stored in the arguments under "data", which
 * Gson parses into a message meta. A label, a text field and an OK button are filled from the
 * meta's input card; a null meta or card leaves the label empty and the field blank. Submitting
 * blank text does nothing. Otherwise the text goes to callback when one is set, and the fragment
 * pops the back stack.
 */
package fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callbacks.FragmentCallback;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import config.AppConfig;

/**
 * The data entry screen of an input card (opened by OpenDataFragmentTask over the activity's
 * content): it shows the card's label and a field with its placeholder and default value, and hands
 * the entered text to {@link #callback} when it is submitted, then closes.
 */
public final class OpenDataFragment extends Fragment {
    public FragmentCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when the fragment has no arguments, while a missing "data"
        // string makes Gson return a null meta.
        Message.Meta meta = AppConfig.gson.fromJson(requireArguments().getString("data"), Message.Meta.class);
        Message.Meta.InputCard card = meta != null ? meta.getInputCard() : null;
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // A clickable layout consumes taps, so touches on its opaque white area do not reach the
        // views beneath it.
        layout.setClickable(true);
        TextView label = new TextView(requireContext());
        label.setText(card != null ? card.getLabel() : null);
        EditText field = new EditText(requireContext());
        if (card != null) {
            field.setHint(card.getPlaceholder());
            field.setText(card.getDefaultValue());
        }
        Button submit = new Button(requireContext());
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(v -> {
            String value = field.getText().toString();
            // Trimming first makes whitespace-only input count as empty. For example, "  " keeps
            // the screen open, while " a " is sent as is, untrimmed.
            if (TextUtils.isEmpty(value.trim())) {
                return;
            }
            if (callback != null) {
                callback.reply(value);
            }
            // The fragment closes even when no callback was set, so the entered text is then
            // dropped.
            getParentFragmentManager().popBackStack();
        });
        layout.addView(label);
        layout.addView(field);
        layout.addView(submit);
        return layout;
    }
}
