/*
 * An implementation calls one TransitionListener method and passes on the transition and
 * isReverse, so a caller can send the same event to many listeners.
 */
package transition;

import androidx.transition.Transition;

/**
 * One kind of transition event told to a transition listener (cancel, pause, resume ...). It has
 * the shape of androidx.transition's Transition.TransitionNotification, which is not visible
 * outside its package.
 */
public interface ListenerNotification {
    void dispatch(Transition.TransitionListener listener, Transition transition, boolean isReverse);
}
