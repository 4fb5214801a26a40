/*
 * One class serves three listener interfaces, and kind decides which call it answers and how
 * target is cast: kinds 1 and 11 take channel replies, 13 takes the time zone pick and 19 takes
 * window insets. A call that does not fit the kind throws IllegalStateException, except
 * onApplyWindowInsets, which returns the insets unchanged.
 */
package callbacks;

import java.util.List;

import app.channel.handlers.RemovalReply;
import errors.Failures;
import io.flutter.plugin.common.BasicMessageChannel;
import support.ChannelError;

/**
 * Callback whose work is chosen by its kind. Kind 1 takes the Dart side's answer to the webview
 * instance manager's removeStrongReference message and hands the outcome to its RemovalReply.
 */
public final class FragmentCallback implements BasicMessageChannel.Reply<Object>, androidx.core.view.OnApplyWindowInsetsListener, search.SearchHelper {

    public final int kind;

    public final Object target;

    public FragmentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void reply(Object reply) {
        switch (kind) {
            case 1 -> {
                // A list of more than one element is an error reply (code, message, details); a
                // shorter list is success. Anything else means the channel could not be reached.
                Throwable failure = null;
                // Whatever the reply's shape, the RemovalReply then hears back, with null meaning
                // success.
                if (reply instanceof List) {
                    List<?> list = (List<?>) reply;
                    // The error list is read as code, message and details, with the first two cast
                    // to String.
                    if (list.size() > 1) {
                        failure = new ChannelError((String) list.get(0), (String) list.get(1), list.get(2));
                    }
                } else {
                    failure = Failures.error("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.", "");
                }
                ((RemovalReply) target).onReply(failure);
            }
            // Kind 11 passes the reply on as it is, with no error check; target must be a
            // Consumer.
            case 11 -> {
                // The input card's entered text (OpenDataFragment) goes to the task that opened it.
                ((java.util.function.Consumer<Object>) target).accept(reply);
            }
            default -> throw new IllegalStateException("FragmentCallback kind " + kind + " has no reply");
        }
    }

    /**
     * Kind 13: the zone picked in the time zone search goes to the click listener that opened the
     * search (ClickActionHandler kind 6), which hands it to its screen.
     */
    @Override
    public void onUserInfo(java.util.Map timeZoneInfo) {
        // Only kind 13 forwards the zone map, and its target must itself be a SearchHelper.
        if (kind == 13) {
            ((search.SearchHelper) target).onUserInfo(timeZoneInfo);
            return;
        }
        throw new IllegalStateException("FragmentCallback kind " + kind + " takes no time zone");
    }

    /** Kind 19: the window insets are handed to the target screen (the SDK's home activity). */
    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(android.view.View view, androidx.core.view.WindowInsetsCompat insets) {
        if (kind == 19) {
            return ((androidx.core.view.OnApplyWindowInsetsListener) target).onApplyWindowInsets(view, insets);
        }
        // Any other kind returns the insets untouched, neither consumed nor changed.
        return insets;
    }
}
