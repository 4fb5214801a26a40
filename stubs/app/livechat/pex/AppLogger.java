// Stand-in for Firebase Analytics (not served): the measurement logger, one channel per level;
// errors and warnings also have monitor and internal channels. Used by encoders/Bridge.java
// logEvent (the level names are those the other measurement callers use).
package app.livechat.pex;

import android.util.Log;

import logging.LogChannel;

public class AppLogger {
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel warn = new LogChannel(Log.WARN);
    public final LogChannel warningMonitorLog = new LogChannel(Log.WARN);
    public final LogChannel warningInternalLog = new LogChannel(Log.WARN);
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel errorMonitorLog = new LogChannel(Log.ERROR);
    public final LogChannel errorInternalLog = new LogChannel(Log.ERROR);
    /** The error channel, as the service client's tasks (ConsentSendTask, UserPropertiesTask) name it. */
    public final LogChannel errorLogger = error;
}
