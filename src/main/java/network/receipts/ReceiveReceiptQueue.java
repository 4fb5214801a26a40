/*
 * Single-method contract for queuing a receive receipt from an intent URL.
 */
package network.receipts;

public interface ReceiveReceiptQueue {
    void enqueueReceiveReceipt(String intentUrl);
}
