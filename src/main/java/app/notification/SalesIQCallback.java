/*
 * An immutable value of four strings, set once in the constructor and exposed as public final
 * fields. Nothing checks them, so any of them may be null.
 */
package app.notification;

/**
 * A custom (client) action that the visitor tapped in a chat message: the element's id, the
 * action's name and label, and the client action name. The chat screens hand it to the app's
 * custom action handler (DeleteRunnable.handleCustomAction) and store it with the action's
 * outcome.
 */
public final class SalesIQCallback {

    public final String elementId;

    public final String actionName;

    public final String label;

    public final String clientActionName;

    public SalesIQCallback(String elementId, String actionName, String label, String clientActionName) {
        this.elementId = elementId;
        this.actionName = actionName;
        this.label = label;
        this.clientActionName = clientActionName;
    }
}
