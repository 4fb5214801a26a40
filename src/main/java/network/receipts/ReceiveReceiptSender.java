/*
 * Contract for sending a receive receipt built from a timestamp, a sender number and a direction.
 * It completes through a Continuation and may throw JSONException.
 */
package network.receipts;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.json.JSONException;

public interface ReceiveReceiptSender {
    Object sendReceiveReceipt(String timeStamp, String fromNumber, String direction, Continuation<? super Unit> continuation) throws JSONException;
}
