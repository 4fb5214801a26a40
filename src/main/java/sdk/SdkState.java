/*
 * An eagerly created singleton with no fields; the private constructor leaves INSTANCE as the only
 * object.
 */
package sdk;

/**
 * The SDK's single state object. The chat screen (app.chat.ui.ChatFragmentActions) takes its
 * instance before it decides on the reopen bar; callers use nothing else of it.
 */
public final class SdkState {
    public static final SdkState INSTANCE = new SdkState();

    private SdkState() {
    }
}
