/*
 * Two constants that key the per-kind form and availability policy: chat or call.
 */
package features;

/**
 * The two kinds of conversation the SDK offers, for which its form and availability policy is
 * looked up and refreshed separately (a chat or a call; see the dequeue_chat and dequeue_call
 * events in flags.ChatActionHandler).
 */
public enum FeatureType {
    Chat,
    Call
}
