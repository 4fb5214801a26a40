/*
 * A function object whose result depends on mode. Mode 0 refreshes the toolbar, tabs and fab and
 * returns Unit. Any other mode inflates a labelled fab layout, tints its container, adds it to the
 * activity root and returns that layout.
 */
package app.chat.flow2

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import bindings.FabBinding
import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView
import E2.ThemeColorUtil as ThemeColors

class SalesIQSetupAction(val activity: SalesIQActivity, val mode: Int) : () -> Any {
    override fun invoke(): Any = when (mode) {
        0 -> with(activity) {
            updateToolbar()
            updateTabs()
            updateFab()
            Unit
        }
        else -> {
            val fab = FabBinding.inflate(activity.layoutInflater, activity.binding.root as CoordinatorLayout?)
            val view = fab.container as View
            val background = view.background as GradientDrawable
            // Sets the container's gradient drawable colour from a theme lookup, in place.
            background.setColor(ThemeColors.getColor(activity, 2130904324, -1f))
            (fab.label as MobilistenTextView).text = activity.getString(R.string.livechat_help)
            // Assigns the same tinted drawable back to the container.
            view.background = background
            val group = activity.binding.root as ViewGroup?
            val layout = fab.root as ConstraintLayout
            // If the root is null, the layout is still returned but is not added to any parent.
            group?.addView(layout)
            layout
        }
    }
}
