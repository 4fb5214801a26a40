/*
 * Checks the watcher that clears a TextInputLayout's error. A text change while the field lacks
 * focus leaves the error, and a change after the field takes focus removes it. The holder is built
 * around a throwaway FrameLayout, and its layout and input fields are then replaced by views set
 * as the activity's content, so requestFocus runs on a field inside the window.
 */
package app.dorveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorClearWatcherTest {

    @Test
    public void typingClearsTheErrorOnlyWhileTheFieldHasFocus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the Material views are created, because they read theme
        // attributes when they are constructed.
        activity.setTheme(com.belvovia.app.R.style.AppTheme);
        ErrorInputHolder holder = new ErrorInputHolder(new FrameLayout(activity));
        holder.layout = new TextInputLayout(activity);
        holder.input = new TextInputEditText(holder.layout.getContext());
        holder.layout.addView(holder.input);
        activity.setContentView(holder.layout);
        holder.input.addTextChangedListener(new ErrorClearWatcher(holder));

        holder.layout.setError("Required");
        // This text is set without focus, the way a form would fill the field, so the error must
        // survive it.
        holder.input.setText("set by the form");
        assertEquals("Required", String.valueOf(holder.layout.getError()));

        holder.input.requestFocus();
        holder.input.setText("typed");
        assertNull(holder.layout.getError());
    }
}
