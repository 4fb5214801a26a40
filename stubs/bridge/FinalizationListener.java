// Stand-in for the webview Flutter plugin (not served): the listener its instance manager tells
// when a Java instance was garbage collected. R8 merged its work (the removeStrongReference message
// to Dart) into app/tasks/TaskRunnable.java task 17, so only the host API it captured is left.
package bridge;

/** Holds the instance manager's host API (app.channel.handlers.InstanceManagerApi). */
public final class FinalizationListener {

    public final Object hostApi;

    public FinalizationListener(Object hostApi) {
        this.hostApi = hostApi;
    }
}
