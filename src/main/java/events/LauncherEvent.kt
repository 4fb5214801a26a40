package events

/**
 * A signal for the launcher, sent when removing launcher views from the window fails
 * (LauncherViewRemover) and handed to LauncherHelper.launchTask. It carries no data.
 */
class LauncherEvent
