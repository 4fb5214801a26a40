/*
 * Resumes the pre-chat form after a missing form was loaded. Success queues the form build for the
 * department and first message held here. Failure posts a refresh of the form to its handler, so
 * the form leaves its loading state.
 */
package app.dorveno;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.background.tasks.BackgroundTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Told how loading a missing pre-chat form ended (FormLoadJob). Kind 1: once the form is synced
 * the form build (BackgroundTask kind 6) runs again for the same department and question; when it
 * could not be synced the form stops loading, so the visitor can still start without it.
 */
public final class DorveNoCallback implements Function1<SalesIQResult<?>, Unit> {
    public final ChatFormController form;
    public final Channel.Department department;
    public final String initialMessage;
    public final int kind;

    public DorveNoCallback(ChatFormController form, Channel.Department department, String initialMessage, int kind) {
        this.form = form;
        this.department = department;
        this.initialMessage = initialMessage;
        this.kind = kind;
    }

    @Override
    public Unit invoke(SalesIQResult<?> result) {
        // Kinds other than 1 do nothing and just return `Unit`.
        if (kind == 1) {
            if (result.isSuccess()) {
                LiveChatUtil.submitTaskToExecutorServiceSafely(new BackgroundTask(form, department, initialMessage, 6));
            } else {
                // The refresh runs through the form's handler, and `isActive` is checked when it
                // runs rather than when it is posted. A form that went away meanwhile is left
                // untouched.
                form.handler.post(() -> {
                    if (form.isActive()) {
                        form.refresh();
                    }
                });
            }
        }
        return Unit.INSTANCE;
    }
}
