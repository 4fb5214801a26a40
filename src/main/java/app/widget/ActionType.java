/*
 * Enumerates widget actions, from rating and feedback to ending a chat in different states.
 */
package app.widget;

public enum ActionType {
    operatorImage,
    rating,
    feedback,
    screenshot,
    dorvenoForm,
    visitorName,
    emailTranscript,
    fileShare,
    mediaCapture,
    end,
    endWhenInQueue,
    endWhenBotConnected,
    endWhenOperatorConnected,
    reopen,
    queuePosition,
    call
}
