/*
 * Abstracts reading the current time in milliseconds behind one method.
 */
package app.time;

public interface TimeProvider {
    long getCurrentTimeMillis();
}
