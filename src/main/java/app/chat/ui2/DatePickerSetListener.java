/*
 * Receives the date chosen in a DatePickerDialog and writes it back to the TriggerTypeMap that
 * opened the dialog. pickerType 0 pairs with FromDatePickerClickListener and edits the start; any
 * other value pairs with ToDatePickerClickListener and edits the end. The casts of clickListener
 * rely on that pairing. Each branch keeps the time of day already stored, replaces only year,
 * month and day, refreshes the Date and its label, and then notifies the fragment.
 */
package app.chat.ui2;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Callback invoked when the user clicks on OK button
 */
public final class DatePickerSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Also the only route to the fragment: it is cast to the From or the To click listener
     * according to pickerType.
     */
    public final View.OnClickListener clickListener;
    public final int pickerType;


    public DatePickerSetListener(View.OnClickListener view, int type) {
        this.pickerType = type;
        this.clickListener = view;
    }



    @Override
    public final void onDateSet(DatePicker datePickerView, int year, int monthOfYear, int dayOfMonth) {
        // If pickerType does not match the listener's class, the cast below throws
        // ClassCastException.
        switch (this.pickerType) {
            case 0: {
                Calendar calendarInstance = Calendar.getInstance();
                // Seeding from fromTimeMillis keeps the hour and minute. Example: 14:30 on the 3rd
                // becomes 14:30 on the 10th when the 10th is picked.
                calendarInstance.setTimeInMillis(((FromDatePickerClickListener) clickListener).fragment.fromTimeMillis);
                // The picker's month is zero-based, as Calendar expects, so it is passed through
                // unchanged.
                calendarInstance.set(year, monthOfYear, dayOfMonth);
                ((FromDatePickerClickListener) clickListener).fragment.fromTimeMillis = calendarInstance.getTimeInMillis();
                ((FromDatePickerClickListener) clickListener).fragment.fromDate = new Date(((FromDatePickerClickListener) clickListener).fragment.fromTimeMillis);
                // The label shows a two-digit day, an abbreviated month name and a four-digit year
                // in the device's default locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                ((FromDatePickerClickListener) clickListener).fragment.fromDateText.setText(simpleDateFormat.format(((FromDatePickerClickListener) clickListener).fragment.fromDate));

                ((FromDatePickerClickListener) clickListener).fragment.onFromDateSelected();
                return;
            }
            // Any pickerType other than 0 edits the end date. This branch finishes with
            // updateRange rather than onFromDateSelected.
            default: {
                Calendar calendarInstance2 = Calendar.getInstance();
                calendarInstance2.setTimeInMillis(((ToDatePickerClickListener) clickListener).fragment.toTimeMillis);
                calendarInstance2.set(year, monthOfYear, dayOfMonth);
                ((ToDatePickerClickListener) clickListener).fragment.toTimeMillis = calendarInstance2.getTimeInMillis();
                ((ToDatePickerClickListener) clickListener).fragment.toDate = new Date(((ToDatePickerClickListener) clickListener).fragment.toTimeMillis);
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                ((ToDatePickerClickListener) clickListener).fragment.toDateText.setText(simpleDateFormat2.format(((ToDatePickerClickListener) clickListener).fragment.toDate));
                ((ToDatePickerClickListener) clickListener).fragment.updateRange();
            }
        }
    }
}
