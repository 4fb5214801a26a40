/*
 * Builds the range picker in code from the card meta passed as JSON under "data". It shows a
 * label, from and to date fields, time fields shown only when the card asks for times, and a send
 * button. Both ends start at now. updateRange then pushes the to end at least one day past the
 * from end, or one minute with times. Sending joins the shown texts into one "from - to" reply to
 * the callback and pops the screen off the back stack.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import callbacks.FragmentCallback;
import config.AppConfig;
import format.DebugFlags;

/**
 * The range calendar screen of a range calendar card (opened by OpenDataFragmentTask over the
 * activity's content): the visitor picks a from date and a to date (each with a time when the card
 * asks for times) within the card's limits, through the From/To date and time pickers, and the
 * range is handed to {@link #callback} as the answer when it is sent; then the screen closes.
 */
public class TriggerTypeMap extends Fragment {
    /**
     * One day and one minute in milliseconds: the smallest gap updateRange keeps between the two
     * ends.
     */
    private static final long DAY_MILLIS = 86400000L;
    private static final long MINUTE_MILLIS = 60000L;

    /**
     * Gets the range text on send; when it is null, the screen still closes, without a reply.
     */
    public FragmentCallback callback;
    public CalendarOptions calendarOptions;
    /**
     * Both ends in epoch milliseconds; updateRange measures the to end from fromTimeMillis.
     */
    public long fromTimeMillis;
    public long toTimeMillis;
    public Date fromDate;
    public Date toDate;
    public TextView fromDateView;
    public TextView fromTimeView;
    public TextView toDateView;
    public TextView toTimeView;
    public TextView fromDateText;
    public TextView fromTimeText;
    public TextView toDateText;
    public TextView toTimeText;

    /** The card's limits ("+n"/"-n" days from today, or epoch milliseconds), its type and whether it asks for times. */
    public static final class CalendarOptions {
        private final String from;
        private final String to;
        private final Message.e_2 type;
        private final Boolean time;

        public CalendarOptions(String from, String to, Message.e_2 type, Boolean time) {
            this.from = from;
            this.to = to;
            this.type = type;
            this.time = time;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public Message.e_2 getType() {
            return type;
        }

        public Boolean isTime() {
            return time;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The label and time flag come from the JSON meta. A missing meta or input card leaves the
        // label null and turns times off.
        Message.Meta meta = AppConfig.gson.fromJson(requireArguments().getString("data"), Message.Meta.class);
        Message.Meta.InputCard card = meta != null ? meta.getInputCard() : null;
        // The type is always the range calendar, whatever the card holds.
        calendarOptions = new CalendarOptions(card != null ? card.getFrom() : null, card != null ? card.getTo() : null,
                Message.e_2.WidgetRangeCalendar, card != null && Boolean.TRUE.equals(card.getTime()));
        fromTimeMillis = System.currentTimeMillis();
        fromDate = new Date(fromTimeMillis);
        // The to end starts equal to the from end, so the updateRange call below moves it one gap
        // later; without times, it shows the next day's date.
        toTimeMillis = fromTimeMillis;
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // Clickable so that touches on empty parts of this screen do not fall through to the
        // content under it.
        layout.setClickable(true);
        TextView label = new TextView(requireContext());
        label.setText(card != null ? card.getLabel() : null);
        layout.addView(label);
        // Each field is stored under two names that point to the same TextView, so text set
        // through either one changes what is shown.
        fromDateView = fromDateText = addField(layout, new FromDatePickerClickListener(this));
        toDateView = toDateText = addField(layout, new ToDatePickerClickListener(this));
        fromTimeView = fromTimeText = addField(layout, new FromTimePickerClickListener(this));
        toTimeView = toTimeText = addField(layout, new ToTimePickerClickListener(this));
        // The time fields are gone unless the card's time flag was exactly true.
        boolean withTime = Boolean.TRUE.equals(calendarOptions.isTime());
        fromTimeView.setVisibility(withTime ? View.VISIBLE : View.GONE);
        toTimeView.setVisibility(withTime ? View.VISIBLE : View.GONE);
        fromDateText.setText(formatDate(fromDate));
        fromTimeText.setText(DebugFlags.formatTime(fromTimeMillis));
        updateRange();
        Button submit = new Button(requireContext());
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(v -> {
            // The reply uses the texts as shown, not the stored milliseconds. From text F and to
            // text T give "F - T"; with times, each date is followed by a space and its time.
            String from = fromDateText.getText() + (withTime ? " " + fromTimeText.getText() : "");
            String to = toDateText.getText() + (withTime ? " " + toTimeText.getText() : "");
            if (callback != null) {
                callback.reply(from + " - " + to);
            }
            getParentFragmentManager().popBackStack();
        });
        layout.addView(submit);
        return layout;
    }

    private TextView addField(LinearLayout layout, View.OnClickListener listener) {
        TextView field = new TextView(requireContext());
        field.setPadding(0, 24, 0, 24);
        field.setOnClickListener(listener);
        layout.addView(field);
        return field;
    }

    private static String formatDate(Date date) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
    }

    /** A new from date: the range is kept valid (the to date moves after it when it no longer is). */
    public void onFromDateSelected() {
        // Reads the from end from fromTimeMillis, so a picker must set that field before calling
        // this.
        updateRange();
    }

    /**
     * Keeps the to end after the from end (a minute later with times, else a day later) and shows
     * the to end.
     */
    public void updateRange() {
        long gap = Boolean.TRUE.equals(calendarOptions.isTime()) ? MINUTE_MILLIS : DAY_MILLIS;
        // Without times, a from end at 10:00 and a to end at 10:00 the same day move the to end to
        // 10:00 the next day. A to end already a week later is left where it is.
        if (toTimeMillis < fromTimeMillis + gap) {
            toTimeMillis = fromTimeMillis + gap;
        }
        // toDate and both to texts are rewritten even when the to end did not move, so what is
        // shown always matches toTimeMillis.
        toDate = new Date(toTimeMillis);
        toDateText.setText(formatDate(toDate));
        toTimeText.setText(DebugFlags.formatTime(toTimeMillis));
    }
}
