/*
 * Completes a department pick in the pre-chat form after the availability check for that
 * department's status answers. It carries everything the answer needs, fixed at construction, and
 * `invoke` applies it to the controller in one pass before it hands control back through
 * `onComplete`.
 */
package app.dorveno;

import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.availability.AvailabilityStatus;
import app.background.tasks.BackgroundTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callback chosen by kind. Kind 0 hears, on the main thread, whether the pre-chat
 * form is at hand for the status a department picked in the dropdown now has (the offline check
 * of ChatActionHandler kind 0): when it is, the form switches to that status, selects the
 * department and builds its fields again; when not, the form keeps its status and selection. The
 * dropdown's completion runs either way.
 */
public final class DepartmentChatCallback implements Function1<Boolean, Unit> {
    public final ChatFormController controller;
    public final AvailabilityStatus status;
    public final DropdownFieldHolder holder;
    public final Channel.Department department;
    public final Function0 onComplete;
    public final int kind;

    public DepartmentChatCallback(ChatFormController controller, AvailabilityStatus status, DropdownFieldHolder holder, Channel.Department department, Function0 onComplete, int kind) {
        this.controller = controller;
        this.status = status;
        this.holder = holder;
        this.department = department;
        this.onComplete = onComplete;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Boolean formAvailable) {
        // Only kind 0 has work. A callback built with any other kind throws on its first call, and
        // then `onComplete` never runs.
        if (kind != 0) {
            throw new IllegalStateException("DepartmentChatCallback kind " + kind + " has no work");
        }
        // A true answer that comes after the controller stopped being active changes nothing and
        // logs nothing. Only `onComplete` runs then.
        if (Boolean.TRUE.equals(formAvailable) && controller.isActive()) {
            controller.availabilityStatus = status;
            // The check keeps each status in `supportedStatuses` once, however many picks report
            // it.
            if (!controller.supportedStatuses.contains(status)) {
                controller.supportedStatuses.add(status);
            }
            controller.selectDepartment(holder, department);
            // The form build (BackgroundTask kind 6) runs on the executor and is given the
            // question from the form's arguments, or null when there is none.
            LiveChatUtil.submitTaskToExecutorServiceSafely(new BackgroundTask(controller, department, controller.formArguments.getString("question", null), 6));
            controller.refreshSubmitState();
        } else if (!Boolean.TRUE.equals(formAvailable)) {
            LiveChatUtil.log("Pre-chat form | no form for status " + status + ", the department is not selected");
        }
        // This runs on every path that returns, so the dropdown always finishes whatever the
        // answer was.
        onComplete.invoke();
        return Unit.INSTANCE;
    }
}
