/*
 * Opens a CustomTimePickerDialog for the range end, preset to the hour and minute of toTimeMillis,
 * with TimePickerSetListener type 1 taking the result. Bounds apply only when the end has the same
 * month and day as one minute after the start. In that case the minimum is that minute, and an
 * absolute to option on that same day also sets the maximum.
 */
package app.chat.ui2;

import android.content.Context;
import android.view.View;

import com.zoho.livechat.android.utils.LiveChatUtil;

import dialogs.CustomTimePickerDialog;

import java.util.Calendar;

public final class ToTimePickerClickListener implements View.OnClickListener {

    public final TriggerTypeMap fragment;

    public ToTimePickerClickListener(TriggerTypeMap fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTimeInMillis(this.fragment.toTimeMillis);
        int hour = calendarInstance.get(Calendar.HOUR_OF_DAY);
        int minute = calendarInstance.get(Calendar.MINUTE);
        int month = calendarInstance.get(Calendar.MONTH);
        int day = calendarInstance.get(Calendar.DAY_OF_MONTH);
        Context context = this.fragment.getContext();
        this.fragment.toTimeView.getContext();
        TimePickerSetListener listener = new TimePickerSetListener(this, 1);
        CustomTimePickerDialog customTimePickerDialog = new CustomTimePickerDialog(context, listener, hour, minute);
        // The earliest allowed end time is one minute after the start time
        Calendar calendarInstance3 = Calendar.getInstance();
        // Example: a start at 10:59 gives a minimum of 11:00. A start at 23:59 rolls over to the
        // next day, so an end on the start's own day gets no minimum.
        calendarInstance3.setTimeInMillis(this.fragment.fromTimeMillis + 60000);

        if (calendarInstance3.get(Calendar.MONTH) == month && calendarInstance3.get(Calendar.DAY_OF_MONTH) == day) {
            int minHour = calendarInstance3.get(Calendar.HOUR_OF_DAY);
            int minMinute = calendarInstance3.get(Calendar.MINUTE);

            customTimePickerDialog.minHour = minHour;
            customTimePickerDialog.minMinute = minMinute;

            // The maximum is nested inside the minimum's branch, so it is only ever set together
            // with the minimum. Offset strings are skipped, and, unlike the start picker, the full
            // to time is used with no minute taken off.
            if (this.fragment.calendarOptions.getTo() != null && !this.fragment.calendarOptions.getTo().startsWith("+") && !this.fragment.calendarOptions.getTo().startsWith("-")) {
                Calendar calendarInstance4 = Calendar.getInstance();
                calendarInstance4.setTimeInMillis(LiveChatUtil.getLong(this.fragment.calendarOptions.getTo()));
                int maxHour = calendarInstance4.get(Calendar.HOUR_OF_DAY);
                int maxMinute = calendarInstance4.get(Calendar.MINUTE);

                // This test compares the year as well as the month and day against the end time.
                if (calendarInstance4.get(Calendar.YEAR) == calendarInstance.get(Calendar.YEAR) && calendarInstance4.get(Calendar.MONTH) == month && calendarInstance4.get(Calendar.DAY_OF_MONTH) == day) {
                    customTimePickerDialog.maxHour = maxHour;
                    customTimePickerDialog.maxMinute = maxMinute;
                }
            }
        }

        customTimePickerDialog.show();
    }
}
