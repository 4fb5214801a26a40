/*
 * Opens a CustomTimePickerDialog for the range start, preset to the hour and minute of
 * fromTimeMillis. TimePickerSetListener with type 0 takes the result. Absolute from and to limits
 * in calendarOptions become the dialog's min and max hour and minute, but only when they fall on
 * the same calendar day as the current start. Without a matching limit, that side stays unbounded.
 */
package app.chat.ui2;

import android.content.Context;
import android.view.View;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.utils.LiveChatUtil;

import dialogs.CustomTimePickerDialog;

import java.util.Calendar;

public final class FromTimePickerClickListener implements View.OnClickListener {

    public final TriggerTypeMap fragment;

    public FromTimePickerClickListener(TriggerTypeMap fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTimeInMillis(this.fragment.fromTimeMillis);
        int hour = calendarInstance.get(Calendar.HOUR_OF_DAY);
        int minute = calendarInstance.get(Calendar.MINUTE);


        Context context = this.fragment.getContext();
        this.fragment.fromTimeView.getContext();
        // Type 0 makes the set listener write the start fields and then call updateRange.
        TimePickerSetListener listener = new TimePickerSetListener(this, 0);
        CustomTimePickerDialog customTimePickerDialog = new CustomTimePickerDialog(context, listener, hour, minute);
        // Only absolute limits bound the time picker, because day offsets carry no time of day.
        // The limit's hour and minute apply only when the chosen date is the limit's date.
        if (this.fragment.calendarOptions.getFrom() != null && !this.fragment.calendarOptions.getFrom().startsWith("+") && !this.fragment.calendarOptions.getFrom().startsWith("-")) {
            Calendar calendarInstance3 = Calendar.getInstance();
            // The string is read as a millisecond time, and its hour and minute are taken in the
            // device's default time zone.
            calendarInstance3.setTimeInMillis(LiveChatUtil.getLong(this.fragment.calendarOptions.getFrom()));
            int minHour = calendarInstance3.get(Calendar.HOUR_OF_DAY);
            int minMinute = calendarInstance3.get(Calendar.MINUTE);

            // Year, month and day must all match. Example: a limit of 09:15 on the start's day
            // sets the minimum to 9:15, while a limit on an earlier day sets no minimum.
            if (calendarInstance3.get(Calendar.YEAR) == calendarInstance.get(Calendar.YEAR) && calendarInstance3.get(Calendar.MONTH) == calendarInstance.get(Calendar.MONTH) && calendarInstance3.get(Calendar.DAY_OF_MONTH) == calendarInstance.get(Calendar.DAY_OF_MONTH)) {
                customTimePickerDialog.minHour = minHour;
                customTimePickerDialog.minMinute = minMinute;
            }
        }

        if (this.fragment.calendarOptions.getTo() != null && !this.fragment.calendarOptions.getTo().startsWith("+") && !this.fragment.calendarOptions.getTo().startsWith("-")) {
            Calendar calendarInstance4 = Calendar.getInstance();
            long time = LiveChatUtil.getLong(this.fragment.calendarOptions.getTo());
            // For a range widget, the maximum is one minute before the to time, which leaves at
            // least one minute for the end. Example: to at 18:00 gives a maximum of 17:59.
            if (this.fragment.calendarOptions.getType() == Message.e_2.WidgetRangeCalendar) {
                calendarInstance4.setTimeInMillis(time - 60000);
            } else {
                calendarInstance4.setTimeInMillis(time);
            }
            int maxHour = calendarInstance4.get(Calendar.HOUR_OF_DAY);
            int maxMinute = calendarInstance4.get(Calendar.MINUTE);

            // The maximum is applied only when that adjusted limit falls on the start's own day.
            if (calendarInstance4.get(Calendar.YEAR) == calendarInstance.get(Calendar.YEAR) && calendarInstance4.get(Calendar.MONTH) == calendarInstance.get(Calendar.MONTH) && calendarInstance4.get(Calendar.DAY_OF_MONTH) == calendarInstance.get(Calendar.DAY_OF_MONTH)) {
                customTimePickerDialog.maxHour = maxHour;
                customTimePickerDialog.maxMinute = maxMinute;
            }
        }
        customTimePickerDialog.show();
    }
}
