/*
 * Drives the range calendar card in a host activity under Robolectric. The card's JSON arguments
 * set a range from today to thirty days on. The test picks a from date five days ahead in the date
 * picker dialog, taps the submit child, and checks the single value handed to the callback. The
 * expected text is formatted with the default locale and today's date, so the check follows both.
 */
package app.chat.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import callbacks.FragmentCallback;

/** The range calendar card's screen: a from date picked moves the to date after it, and the range is the answer. */
@RunWith(RobolectricTestRunner.class)
public class RangeCalendarTest {

    @Test
    public void pickedFromDateKeepsTheRangeAndIsSent() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        List<Object> sent = new ArrayList<>();
        TriggerTypeMap screen = new TriggerTypeMap();
        // Every value the screen hands to its callback lands in sent. The cast makes the method
        // reference a Consumer of Object.
        screen.callback = new FragmentCallback(11, (java.util.function.Consumer<Object>) sent::add);
        Bundle arguments = new Bundle();
        // from and to are day offsets from today. The expected answer below has the to date reset
        // to the day after the new from date, even though the original +30 end still lies after
        // it.
        arguments.putString("data", "{\"input_card\":{\"label\":\"Stay\",\"from\":\"+0\",\"to\":\"+30\"}}");
        screen.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so its views, fromDateView included,
        // exist before the click.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen, null).commitNow();

        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, 5);
        screen.fromDateView.performClick();
        // The click opens the picker, and getLatestDialog returns the dialog shown most recently.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the dialog's date callback and any posted UI updates finish
        // before the submit click.
        shadowOf(Looper.getMainLooper()).idle();

        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        ((android.view.ViewGroup) screen.getView()).getChildAt(5).performClick();
        // Example: with from on day 15 of a month, the one expected string is that day and day 16,
        // each formatted as dd MMM yyyy and joined by " - ".
        assertEquals(List.of(format.format(from.getTime()) + " - " + format.format(to.getTime())), sent);
    }
}
