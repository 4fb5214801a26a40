package app.chat.ui

/** The notices the chat screen's banner shows (ChatFragment.renderBannerAnimation). */
enum class BannerMessages {
    /** The chat was taken by an attender: "connected to" with the attender's name. */
    CONNECTED_TO,
}
