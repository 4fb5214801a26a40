/*
 * Contract for reading and setting two LogLevel values, a logging level and an alert level.
 */
package logging;

public interface LogSettings {
    LogLevel getAlertLevel();

    LogLevel getLogLevel();

    void setAlertLevel(LogLevel logLevel);

    void setLogLevel(LogLevel logLevel);
}
