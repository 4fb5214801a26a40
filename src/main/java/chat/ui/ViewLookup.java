/*
 * Provides a no-argument Kotlin function that, each time it is invoked, finds one child of view
 * chosen by index and returns it cast for that slot. Indexes 0 to 7 each pick a fixed id, and any
 * other value falls back to a text view. Index 7 also styles the view it returns.
 */
package chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import config.AppConfig;
import dimens.DimenUtils;
import theme.ThemeUtils;

public final class ViewLookup extends Lambda implements Function0 {
    public final int index;
    public final View view;

    public ViewLookup(View view, int index) {
        super(0);
        this.index = index;
        this.view = view;
    }

    // Finds the child view selected by index
    @Override
    public final Object invoke() {
        // Every call repeats findViewById; a cast throws ClassCastException if the id resolves to
        // another view type.
        switch (index) {
            case 0:
                return (ImageView) view.findViewById(2131231715);
            case 1:
                return (TextView) view.findViewById(2131231636);
            case 2:
                return (ImageView) view.findViewById(2131231640);
            case 3:
                return (MobilistenTextView) view.findViewById(2131231716);
            case 4:
                return (LinearLayout) view.findViewById(2131231717);
            case 5:
                return (RelativeLayout) view.findViewById(2131231719);
            case 6:
                return (Group) view.findViewById(2131231872);
            case 7: {
                // This view must exist or setTypeface throws NullPointerException; the typeface
                // and the f_2.b call are applied again on every invoke.
                MobilistenTextView menuInput = (MobilistenTextView) view.findViewById(2131231764);
                menuInput.setTypeface(AppConfig.getTypefaces().secondaryTypeface);
                android.support.v4.media.session.f_2.b(menuInput, DimenUtils.toPx(32), ThemeUtils.getColorWithAlpha(menuInput.getContext(), 2130904447, -1.0f), 28);
                return menuInput;
            }
            default:
                return (TextView) view.findViewById(2131231642);
        }
    }
}
