// Stand-in for Firebase Analytics (not served): one level of the measurement logger (AppLogger);
// encoders/Bridge.java logEvent picks a channel by level and logs a message with up to three
// arguments.
package logging;

import android.util.Log;

public final class LogChannel {
    /** The android.util.Log priority this channel writes at. */
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        write(message, new Object[0]);
    }

    public void logArg(Object arg, String message) {
        write(message, new Object[] {arg});
    }

    public void logArgs(Object arg1, Object arg2, String message) {
        write(message, new Object[] {arg1, arg2});
    }

    public void logThreeArgs(String message, Object arg1, Object arg2, Object arg3) {
        write(message, new Object[] {arg1, arg2, arg3});
    }

    // The same three forms as the measurement service client's tasks call them (ConsentSendTask,
    // UserPropertiesTask).

    public void logWithArg(Object arg, String message) {
        logArg(arg, message);
    }

    public void logWithArgs(Object arg1, Object arg2, String message) {
        logArgs(arg1, arg2, message);
    }

    public void logFormatted(String message, Object arg1, Object arg2, Object arg3) {
        logThreeArgs(message, arg1, arg2, arg3);
    }

    /** Writes "message: arg1, arg2, ..." under the measurement log tag. */
    private void write(String message, Object[] args) {
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        for (int i = 0; i < args.length; i++) {
            text.append(i == 0 ? ": " : ", ").append(args[i]);
        }
        Log.println(priority, "FA", text.toString());
    }
}
