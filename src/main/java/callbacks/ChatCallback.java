/*
 * A single-method callback that receives a chat call's BooleanResult.
 */
package callbacks;

import results.BooleanResult;

/** Receives the outcome of a chat call: the chat (or other data) on success, a status otherwise. */
public interface ChatCallback {
    void onResult(BooleanResult result);
}
