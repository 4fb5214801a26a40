/*
 * Declares three notifications a caller receives: start, success, and an error carrying a code,
 * message and detail.
 */
package app.api;

public interface ApiCallback {
    public void onStart();
    public void onSuccess();
    public void onError(int code,String message,String detail);
}
