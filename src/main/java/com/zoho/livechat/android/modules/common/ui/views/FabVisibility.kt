package com.zoho.livechat.android.modules.common.ui.views

/**
 * What the home screen's floating button shows (FabVisibilityCoroutine): the call action
 * (enabled, shown, online, in progress), the chat action (conversations on, chat offered, an
 * operator online), whether articles are on, whether the button is animated in, whether the main
 * button shows at all, and the style the actions open in.
 */
data class FabVisibility(
    @JvmField val isCallEnabled: Boolean,
    @JvmField val isCallVisible: Boolean,
    @JvmField val isCallOnline: Boolean,
    @JvmField val isCallInProgress: Boolean,
    @JvmField val isConversationEnabled: Boolean,
    @JvmField val isChatVisible: Boolean,
    @JvmField val isChatOnline: Boolean,
    @JvmField val isArticlesEnabled: Boolean,
    @JvmField val animate: Boolean,
    @JvmField val isMainFabVisible: Boolean,
    @JvmField val style: Style,
) {
    /** How the action buttons open: stacked above the main button. */
    enum class Style { Stacked }
}
