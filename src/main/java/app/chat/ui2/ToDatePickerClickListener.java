/*
 * Opens a date picker for the range end, preset to toDate, with DatePickerSetListener type 1
 * taking the result. The minimum depends on whether time is also picked, and the to option sets
 * the maximum as a day offset from now or as an absolute millisecond time.
 */
package app.chat.ui2;

import android.app.DatePickerDialog;
import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Calendar;

public final class ToDatePickerClickListener implements View.OnClickListener {
    public final TriggerTypeMap fragment;


    public ToDatePickerClickListener(TriggerTypeMap fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTime(this.fragment.toDate);
        int year = calendarInstance.get(Calendar.YEAR);
        int month = calendarInstance.get(Calendar.MONTH);
        int day = calendarInstance.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.getContext(), new DatePickerSetListener(this, 1), year, month, day);

        // When time is also picked, the end may fall on the start's own day, and the time picker
        // then keeps it at least one minute later.
        if (this.fragment.calendarOptions.isTime()) {
            datePickerDialog.getDatePicker().setMinDate(this.fragment.fromDate.getTime());
        } else {
            Calendar calendarInstance2 = Calendar.getInstance();
            calendarInstance2.setTime(this.fragment.fromDate);
            // Without time, the end must be at least one day later. Example: a start on the 4th
            // makes the 5th the earliest end.
            calendarInstance2.add(Calendar.DAY_OF_MONTH, 1);
            datePickerDialog.getDatePicker().setMinDate(calendarInstance2.getTimeInMillis());
        }

        if (this.fragment.calendarOptions.getTo() != null) {
            Calendar calendar = Calendar.getInstance();
            String to = this.fragment.calendarOptions.getTo();
            long maxDate;
            // Example: to "+30" caps the end at thirty days from now, keeping the current time of
            // day.
            if (to.startsWith("+") || to.startsWith("-")) {
                calendar.add(Calendar.DAY_OF_MONTH, LiveChatUtil.getInteger(to));
                maxDate = calendar.getTimeInMillis();
            } else {
                maxDate = LiveChatUtil.getLong(to);
            }
            datePickerDialog.getDatePicker().setMaxDate(maxDate);
        }
        datePickerDialog.show();
    }
}
