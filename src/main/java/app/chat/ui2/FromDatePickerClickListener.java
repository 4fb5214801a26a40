/*
 * Opens a date picker for the start of the range held by TriggerTypeMap. It is preset to fromDate
 * and answered by DatePickerSetListener with type 0. The optional from and to strings in
 * calendarOptions bound the picker. A value starting with "+" or "-" is a day offset from now; any
 * other value is an absolute time in milliseconds.
 */
package app.chat.ui2;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Calendar;

public final class FromDatePickerClickListener implements View.OnClickListener {
    public final TriggerTypeMap fragment;

    public FromDatePickerClickListener(TriggerTypeMap fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTime(this.fragment.fromDate);
        int year = calendarInstance.get(Calendar.YEAR);
        int month = calendarInstance.get(Calendar.MONTH);
        int day = calendarInstance.get(Calendar.DAY_OF_MONTH);

        Context context = this.fragment.fromDateView.getContext();
        this.fragment.fromDateView.getContext();
        // Type 0 makes the set listener update the fragment's start fields.
        DatePickerSetListener listener = new DatePickerSetListener(this, 0);

        // Theme resource 0 leaves the dialog on the context's default date picker theme.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, 0, listener, year, month, day);
        if (this.fragment.calendarOptions.getFrom() != null) {
            Calendar calendar = Calendar.getInstance();
            String from = this.fragment.calendarOptions.getFrom();
            long minDate;
            // Example: from "-7" sets the minimum to seven days before now, keeping the current
            // time of day.
            if (from.startsWith("+") || from.startsWith("-")) {
                calendar.add(Calendar.DAY_OF_MONTH, LiveChatUtil.getInteger(from));
                minDate = calendar.getTimeInMillis();
            } else {
                minDate = LiveChatUtil.getLong(from);
            }

            datePickerDialog.getDatePicker().setMinDate(minDate);
        }

        if (this.fragment.calendarOptions.getTo() != null) {
            Calendar calendar2 = Calendar.getInstance();
            String to = this.fragment.calendarOptions.getTo();
            if (to.startsWith("+") || to.startsWith("-")) {
                calendar2.add(Calendar.DAY_OF_MONTH, LiveChatUtil.getInteger(to));
            } else {
                calendar2.setTimeInMillis(LiveChatUtil.getLong(to));
            }

            // For a range widget whose isTime() is exactly FALSE, the maximum moves back one day
            // (field 5 is Calendar.DAY_OF_MONTH). This leaves room for ToDatePickerClickListener,
            // which requires the end to be at least a day after the start. A null isTime() skips
            // the shift.
            if (Boolean.FALSE.equals(this.fragment.calendarOptions.isTime()) && this.fragment.calendarOptions.getType() == Message.e_2.WidgetRangeCalendar) {
                calendar2.add(5, -1);
            }

            long timeInMillis = calendar2.getTimeInMillis();

            datePickerDialog.getDatePicker().setMaxDate(timeInMillis);
        }

        datePickerDialog.show();
    }
}
