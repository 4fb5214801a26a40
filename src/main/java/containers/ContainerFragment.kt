package containers

import androidx.fragment.app.Fragment
import app.chat.ui2.BaseLocaleFragment

/** A tab of the SDK's main screen that shows its content in a child fragment. */
abstract class ContainerFragment : BaseLocaleFragment() {
    /** The child fragment now shown, the last one added; null before any. */
    fun childFragment(): Fragment? = childFragmentManager.fragments.lastOrNull()
}
