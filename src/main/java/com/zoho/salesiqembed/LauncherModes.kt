/*
 * Maps the launcher's numeric visibility modes to named modes; only 1 and 3 have their own mode,
 * and every other number falls back to Never.
 */
package com.zoho.salesiqembed

/**
 * The launcher's visibility modes by the plugin's mode numbers (ChannelHandler maps the Dart
 * visibility_mode 0, 2 and others to 1, 3 and 2). The mode is stored as its text, and
 * LauncherManager compares the stored text with toVisibilityMode(n).toString().
 */
object LauncherModes {

    /**
     * The stored form of a mode is its constant's name (an enum's toString), so renaming a
     * constant changes the text that is stored and compared.
     */
    enum class VisibilityMode {
        Always,
        Never,
        WhenActiveChat
    }

    /** 1 always shown, 3 shown while a chat is connected; any other number is never shown. */
    @JvmStatic
    fun toVisibilityMode(mode: Int): VisibilityMode = when (mode) {
        1 -> VisibilityMode.Always
        3 -> VisibilityMode.WhenActiveChat
        else -> VisibilityMode.Never
    }
}
