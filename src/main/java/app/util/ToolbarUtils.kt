/*
 * Restyles the toolbar's subtitle view, which is found by matching text among the toolbar's
 * children.
 */
package app.util

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import config.AppConfig

/** Styling of the chat screen's toolbar texts. */
object ToolbarUtils {

    /** Draws the toolbar's subtitle (for example the typing notice) in the SDK's regular face. */
    @JvmStatic
    fun styleSubtitle(toolbar: Toolbar) {
        val subtitle = toolbar.subtitle ?: return
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            // Matching is by equal text, so every TextView child showing the subtitle's text gets
            // the face.
            if (child is TextView && child.text == subtitle) {
                child.typeface = AppConfig.getInstance().regular
            }
        }
    }
}
