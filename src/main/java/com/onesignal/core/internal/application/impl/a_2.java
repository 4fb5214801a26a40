/*
 * Runs one deferred action against the target given at construction, picked by kind. Only kind 9
 * does anything: it stops the target listener's animation. Any other kind returns without effect.
 */
package com.onesignal.core.internal.application.impl;

import launcher.LauncherDragListener;

/**
 * A Runnable of the SDK's own code that R8 placed in this package: one class for several posted
 * actions, chosen by kind. Kind 9 (LauncherPositionListener) runs 300 ms after the launcher's
 * move into or out of the dismiss target reached its end point; the move may count as done at the
 * animated "x1" value before the animator's last frame, so the listener's animator is stopped
 * then (cancelAnimation does nothing once it has ended).
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                ((LauncherDragListener) this.target).cancelAnimation();
                return;
        }
    }
}
