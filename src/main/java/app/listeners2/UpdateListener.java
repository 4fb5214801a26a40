/*
 * Callback with a bare update signal and a count-carrying update.
 */
package app.listeners2;

public interface UpdateListener {
    void update();
    void updateCount(int count);
}
