/*
 * Lists the parts of the chat screen that can be switched on or off. The constant names are used
 * exactly as written.
 */
package chatui;

/** The parts of the chat screen that the app may show or hide (ZohoSalesIQ.Chat.setVisibility). */
public enum ChatComponent {
    dorvenoForm,
    feedback,
    visitorName,
    endWhenInQueue,
    endWhenOperatorConnected,
    endWhenBotConnected,
    fileShare,
    mediaCapture,
    reopen,
    end,
    operatorImage,
    rating,
    emailTranscript,
    screenshot
}
