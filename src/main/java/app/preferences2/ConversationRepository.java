/*
 * Stores a Conversation's fields as SalesIQConversationAttributes in the current chat session's
 * attributesByConversation map under the given id, replacing any earlier entry for that id. The
 * put runs while holding CommonPreferencesRepository.lock. A Throwable from the write becomes a
 * Result.Failure that is logged and passed to DimenUtils.toChatResult. That call's return value is
 * discarded, so the caller learns of a failed write only through the log.
 */
package app.preferences2;

import preferences.CommonPreferencesRepository;
import app.state.ChatSessionState;

import kotlin.Unit;

import session.ChatSessionRegistry;
import results.CoroutineUtils;
import kotlin.Result;
import dimens.DimenUtils;
import model.Conversation;

import com.zoho.livechat.android.modules.conversations.data.local.entities.SalesIQConversationAttributes;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationRepository {
    public final CommonPreferencesRepository commonPreferences;

    public ConversationRepository(CommonPreferencesRepository commonPreferencesRepository) {
        Intrinsics.checkNotNullParameter(commonPreferencesRepository, "commonPreferencesRepository");
        this.commonPreferences = commonPreferencesRepository;
    }

    public final void saveConversationAttributes(String id, Conversation conversationAttributes) {
        Object result;
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(conversationAttributes, "conversationAttributes");
        commonPreferences.getClass();
        try {
            synchronized (CommonPreferencesRepository.lock) {
                // The constructor below takes departments before encodeDisplayPicture, the reverse
                // of the order in which ConversationDao builds a Conversation.
                ChatSessionState chatSessionState = ChatSessionState.instance;
                ((Map) ChatSessionRegistry.current().attributesByConversation.getValue()).put(id, new SalesIQConversationAttributes(conversationAttributes.name, conversationAttributes.additionalInfo, conversationAttributes.displayPicture, conversationAttributes.departments, conversationAttributes.encodeDisplayPicture));
            }
            // Unit marks success, so the Failure check below finds nothing to log.
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = CoroutineUtils.createFailure(th);
        }
        Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (throwable != null) {
            LiveChatUtil.log(throwable);
        }
        DimenUtils.toChatResult(result);
    }
}
