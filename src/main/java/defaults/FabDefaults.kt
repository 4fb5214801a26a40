/*
 * Holds the one shared default of the floating button: its stacked style.
 */
package defaults

import com.zoho.livechat.android.modules.common.ui.views.FabVisibility

/** The floating button's defaults: the style its actions are shown with. */
object FabDefaults {
    @JvmField
    val style: FabVisibility.Style = FabVisibility.Style.Stacked
}
