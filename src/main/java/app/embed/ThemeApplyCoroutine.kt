/*
 * Wraps the activity in the style for the current theme mode, runs the themed dialog through
 * BackgroundDispatchers.runWithChannel and hands its result to the callback.
 */
package app.embed

import androidx.fragment.app.FragmentActivity
import app.background.BackgroundDispatchers
import app.callback.UnaryCallback
import androidx.appcompat.view.ContextThemeWrapper
import com.zoho.salesiqembed.ZohoSalesIQ

suspend fun applyTheme(callback: UnaryCallback<Any?>, fragment: FragmentActivity) {
    val themedContext = ContextThemeWrapper(fragment, ZohoSalesIQ.getStyleForCurrentThemeMode())
    callback.invoke(BackgroundDispatchers.runWithChannel { showThemedDialog(themedContext) })
}
