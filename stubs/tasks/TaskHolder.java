// Stands in for an unidentified library class that encoders/Bridge.java uses (its onSuccess(Object)
// callback): holds the Play-services TaskCompletionSource that a finished task completes.
package tasks;

public class TaskHolder {
    /** A com.google.android.gms.tasks.TaskCompletionSource. */
    public Object source;
}
