/*
 * A single callback, run when a chat view's expand animation finishes.
 */
package app.chat.ui;

/**
 * What a chat screen view does once its expand animation has ended (app.animation.MultiAnimatorListener
 * runs it after the view wraps its content again).
 */
public interface ExpandEndAction {
    void invoke();
}
