package policy;

/**
 * The SDK's chat and form policy, one object (its callers import it as policy, R8 and formpolicy
 * ChatPolicy). The launcher code only reads INSTANCE next to ChatHelper.INSTANCE; the policy's
 * checks (isFormEnabled, refresh, buildFormSession, getAppStatus) are added with their callers.
 */
public final class ChatPolicy {

    public static final ChatPolicy INSTANCE = new ChatPolicy();

    private ChatPolicy() {
    }
}
