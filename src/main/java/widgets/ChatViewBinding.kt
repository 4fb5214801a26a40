package widgets

import android.view.View

/**
 * A view binding that may be among the launcher views removed from the window manager
 * (LauncherViewRemover tells it apart from a FabContainer and removes its [root]).
 */
class ChatViewBinding(val root: View)
