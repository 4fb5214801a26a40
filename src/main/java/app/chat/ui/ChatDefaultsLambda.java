/*
 * Supplies default values on demand through six shared instances that differ only in $r8$classId.
 * invoke picks what to return from that id: a new list, the app config instance, the file sharing
 * or voice message flag, a new LazyListHolder, or the anonymous id. LazyListHolder uses NEW_LIST
 * as its lazy initializer.
 */
package app.chat.ui;

import config.AppConfig;

import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChatDefaultsLambda extends Lambda implements Function0 {
    public static final ChatDefaultsLambda NEW_LIST = new ChatDefaultsLambda(0, 0);
    public static final ChatDefaultsLambda APP_CONFIG = new ChatDefaultsLambda(0, 1);
    public static final ChatDefaultsLambda FILE_SHARING_ENABLED = new ChatDefaultsLambda(0, 2);
    public static final ChatDefaultsLambda VOICE_MESSAGE_ENABLED = new ChatDefaultsLambda(0, 3);
    public static final ChatDefaultsLambda LAZY_LIST_HOLDER = new ChatDefaultsLambda(0, 4);
    public static final ChatDefaultsLambda ANON_ID = new ChatDefaultsLambda(0, 5);
    public final int $r8$classId;

    public ChatDefaultsLambda(int arity, int classId) {
        super(arity);
        this.$r8$classId = classId;
    }

    @Override
    public final Object invoke() {
        switch(this.$r8$classId) {
            case 0: {
                // Returns a fresh list on each call, so callers never share one list through this
                // instance.
                return new ArrayList<>();
            }
            case 1: {
                return AppConfig.instance;
            }
            case 2: {
                return LiveChatUtil.isFileSharingEnabled();
            }
            case 3: {
                return LiveChatUtil.isVoiceMessageEnabled();
            }
            case 4: {
                return new LazyListHolder();
            }
            // classId 5, and any id outside 0 to 4, returns the anonymous id.
            default: {
                return LiveChatUtil.getAnnonID();
            }
        }
    }
}
