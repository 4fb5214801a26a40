package widgets

/**
 * A view binding that may be among the launcher views removed from the window manager
 * (LauncherViewRemover tells it apart from a FabContainer). Callers use only its type.
 */
class ChatViewBinding
