/*
 * Packs a target, a kind code and a list into a Runnable for the main thread; run dispatches on
 * kind, and only kind 26 acts.
 */
package runnables;

import java.util.List;

import app.dorveno.ChatFormController;

/**
 * Hands a built list to its screen on the main thread. Kind 26 (posted by the pre-chat form build,
 * BackgroundTask kind 6) gives the form its rows.
 */
public final class ListPostRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final List<?> list;

    public ListPostRunnable(Object target, int kind, List<?> list) {
        this.target = target;
        this.kind = kind;
        this.list = list;
    }

    @Override
    public void run() {
        switch (kind) {
            case 26: {
                ChatFormController form = (ChatFormController) target;
                // The form may have closed between posting and running, so an inactive form gets
                // no rows and the list is dropped.
                if (form.isActive()) {
                    form.showFields(list);
                }
                break;
            }
            default:
                break;
        }
    }
}
