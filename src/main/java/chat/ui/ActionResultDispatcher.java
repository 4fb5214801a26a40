/*
 * Relays the outcome of a custom SalesIQ action back to the adapter that started it. Each of the
 * four listener callbacks switches on kind and takes the adapter either from a holder's adapter
 * field or from context itself. It then calls that adapter's static saveAction, submitClientAction
 * or storeAction method with the adapter's own message, the stored resultCallback, the literal
 * "success" or "failure", and the optional text. All three constructor values are final, so one
 * instance always reports to the same adapter. For kind 3 and the default branch, the adapter's
 * timer is cancelled after the result is passed on.
 */
package chat.ui;

import com.zoho.livechat.android.listeners.SalesIQCustomActionListener;

import app.notification.SalesIQCallback;

public final class ActionResultDispatcher implements SalesIQCustomActionListener {
    // Holder or handler that triggered the action; its type depends on kind
    public final Object context;
    /**
     * Selects the branch in every callback: 0, 1, 2 and 3 each have their own case, and any other
     * value, negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * Handed unchanged to whichever adapter method records the result; this class never calls it
     * directly.
     */
    public final SalesIQCallback resultCallback;

    /**
     * Kinds 0 to 2 expect an ActionHolder, 3 expects an ActionClickListener2, and any other value
     * expects an ActionButtonHolder-style CardActionAdapter.
     */
    public ActionResultDispatcher(Object obj, SalesIQCallback salesIQCallback, int i) {
        this.kind = i;
        this.context = obj;
        this.resultCallback = salesIQCallback;
    }

    @Override // com.zoho.livechat.android.listeners.SalesIQCustomActionListener
    public final void onFailure() {
        // The cast in each branch must match kind; a context of another type makes the cast throw
        // ClassCastException before anything is recorded.
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 share the ActionHolder cast and differ only in which adapter class
                // its adapter field is cast to, so a holder whose adapter is not of that class
                // also fails here.
                DisplayCardActionAdapter displayCardActionAdapter = (DisplayCardActionAdapter) ((ActionHolder) this.context).adapter;
                // The no-argument callbacks pass null as the text, while the String overloads
                // forward their argument in this position.
                DisplayCardActionAdapter.saveAction(displayCardActionAdapter, displayCardActionAdapter.message, this.resultCallback, "failure", null);
                break;
            case 1:
                ActionsAdapter actionsAdapter = (ActionsAdapter) ((ActionHolder) this.context).adapter;
                ActionsAdapter.submitClientAction(actionsAdapter, actionsAdapter.message, this.resultCallback, "failure", null);
                break;
            case 2:
                CardActionAdapter cardActionHandler = (CardActionAdapter) ((ActionHolder) this.context).adapter;
                CardActionAdapter.saveAction(cardActionHandler, cardActionHandler.message, this.resultCallback, "failure", null);
                break;
            case 3:
                ActionListAdapter actionListAdapter = ((ActionClickListener2) this.context).adapter;
                ActionListAdapter.storeAction(actionListAdapter, actionListAdapter.message, this.resultCallback, "failure", null);
                // Only kind 3 and the default branch stop a timer, and only after the result has
                // been stored; the null check lets adapters that never started a timer pass
                // through.
                if (actionListAdapter.timer != null) actionListAdapter.timer.cancel();
                break;
            default:
                // Unlike the other kinds, context here is the adapter itself rather than a holder
                // that wraps it.
                CardActionAdapter actionButtonHandler = (CardActionAdapter) this.context;
                CardActionAdapter.saveAction(actionButtonHandler, actionButtonHandler.message, this.resultCallback, "failure", null);
                if (actionButtonHandler.timer != null) actionButtonHandler.timer.cancel();
                break;
        }
    }

    @Override // com.zoho.livechat.android.listeners.SalesIQCustomActionListener
    public final void onSuccess() {
        // Mirrors onFailure() case by case, with "success" as the status and null as the text.
        switch (this.kind) {
            case 0:
                DisplayCardActionAdapter displayCardActionAdapter = (DisplayCardActionAdapter) ((ActionHolder) this.context).adapter;
                DisplayCardActionAdapter.saveAction(displayCardActionAdapter, displayCardActionAdapter.message, this.resultCallback, "success", null);
                break;
            case 1:
                ActionsAdapter actionsAdapter = (ActionsAdapter) ((ActionHolder) this.context).adapter;
                ActionsAdapter.submitClientAction(actionsAdapter, actionsAdapter.message, this.resultCallback, "success", null);
                break;
            case 2:
                CardActionAdapter cardActionHandler = (CardActionAdapter) ((ActionHolder) this.context).adapter;
                CardActionAdapter.saveAction(cardActionHandler, cardActionHandler.message, this.resultCallback, "success", null);
                break;
            case 3:
                ActionListAdapter actionListAdapter = ((ActionClickListener2) this.context).adapter;
                ActionListAdapter.storeAction(actionListAdapter, actionListAdapter.message, this.resultCallback, "success", null);
                if (actionListAdapter.timer != null) actionListAdapter.timer.cancel();
                break;
            default:
                CardActionAdapter actionButtonHandler = (CardActionAdapter) this.context;
                CardActionAdapter.saveAction(actionButtonHandler, actionButtonHandler.message, this.resultCallback, "success", null);
                if (actionButtonHandler.timer != null) actionButtonHandler.timer.cancel();
                break;
        }
    }

    @Override // com.zoho.livechat.android.listeners.SalesIQCustomActionListener
    public final void onFailure(String str) {
        // Same routing as onFailure(), but str is forwarded as the fifth argument, so the adapter
        // receives the failure reason when one is given.
        switch (this.kind) {
            case 0:
                DisplayCardActionAdapter displayCardActionAdapter = (DisplayCardActionAdapter) ((ActionHolder) this.context).adapter;
                DisplayCardActionAdapter.saveAction(displayCardActionAdapter, displayCardActionAdapter.message, this.resultCallback, "failure", str);
                break;
            case 1:
                ActionsAdapter actionsAdapter = (ActionsAdapter) ((ActionHolder) this.context).adapter;
                ActionsAdapter.submitClientAction(actionsAdapter, actionsAdapter.message, this.resultCallback, "failure", str);
                break;
            case 2:
                CardActionAdapter cardActionHandler = (CardActionAdapter) ((ActionHolder) this.context).adapter;
                CardActionAdapter.saveAction(cardActionHandler, cardActionHandler.message, this.resultCallback, "failure", str);
                break;
            case 3:
                ActionListAdapter actionListAdapter = ((ActionClickListener2) this.context).adapter;
                ActionListAdapter.storeAction(actionListAdapter, actionListAdapter.message, this.resultCallback, "failure", str);
                if (actionListAdapter.timer != null) actionListAdapter.timer.cancel();
                break;
            default:
                CardActionAdapter actionButtonHandler = (CardActionAdapter) this.context;
                CardActionAdapter.saveAction(actionButtonHandler, actionButtonHandler.message, this.resultCallback, "failure", str);
                if (actionButtonHandler.timer != null) actionButtonHandler.timer.cancel();
                break;
        }
    }

    @Override // com.zoho.livechat.android.listeners.SalesIQCustomActionListener
    public final void onSuccess(String str) {
        // Same routing as onSuccess(), forwarding str to the adapter alongside "success".
        switch (this.kind) {
            case 0:
                DisplayCardActionAdapter displayCardActionAdapter = (DisplayCardActionAdapter) ((ActionHolder) this.context).adapter;
                DisplayCardActionAdapter.saveAction(displayCardActionAdapter, displayCardActionAdapter.message, this.resultCallback, "success", str);
                break;
            case 1:
                ActionsAdapter actionsAdapter = (ActionsAdapter) ((ActionHolder) this.context).adapter;
                ActionsAdapter.submitClientAction(actionsAdapter, actionsAdapter.message, this.resultCallback, "success", str);
                break;
            case 2:
                CardActionAdapter cardActionHandler = (CardActionAdapter) ((ActionHolder) this.context).adapter;
                CardActionAdapter.saveAction(cardActionHandler, cardActionHandler.message, this.resultCallback, "success", str);
                break;
            case 3:
                ActionListAdapter actionListAdapter = ((ActionClickListener2) this.context).adapter;
                ActionListAdapter.storeAction(actionListAdapter, actionListAdapter.message, this.resultCallback, "success", str);
                if (actionListAdapter.timer != null) actionListAdapter.timer.cancel();
                break;
            default:
                CardActionAdapter actionButtonHandler = (CardActionAdapter) this.context;
                CardActionAdapter.saveAction(actionButtonHandler, actionButtonHandler.message, this.resultCallback, "success", str);
                if (actionButtonHandler.timer != null) actionButtonHandler.timer.cancel();
                break;
        }
    }
}
