/*
 * Reads per-conversation attributes from the current chat session registry and hands each outcome
 * to DimenUtils.toChatResult to produce a SalesIQResult. Both methods follow one pattern. The read
 * runs in a try, and any Throwable is turned into a Kotlin Result.Failure by
 * CoroutineUtils.createFailure. That failure's exception is logged with LiveChatUtil.log, and then
 * the value or failure is converted, so errors from the read come back as a result rather than
 * propagating.
 */
package app.preferences2;

import preferences.CommonPreferencesRepository;
import app.state.ChatSessionState;

import session.ChatSessionRegistry;
import results.CoroutineUtils;
import kotlin.Result;
import dimens.DimenUtils;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import model.Conversation;

import com.zoho.livechat.android.modules.conversations.data.local.entities.SalesIQConversationAttributes;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationDao {
    public final CommonPreferencesRepository commonPreferences;

    public ConversationDao(CommonPreferencesRepository commonPreferencesRepository) {
        Intrinsics.checkNotNullParameter(commonPreferencesRepository, "commonPreferencesRepository");
        this.commonPreferences = commonPreferencesRepository;
    }

    public final SalesIQResult getConversationAttributes() {
        Result.Failure result;
        // getClass() only dereferences the field, so a null repository throws NullPointerException
        // here, outside the try, and is not converted into a failure.
        commonPreferences.getClass();
        try {
            ChatSessionState chatSessionState = ChatSessionState.instance;
            ChatSessionRegistry.current();
            result = null;
        } catch (Throwable th) {
            result = CoroutineUtils.createFailure(th);
        }
        Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (throwable != null) {
            LiveChatUtil.log(throwable);
        }
        return DimenUtils.toChatResult(result);
    }

    /**
     * Returns the attributes stored under id, copied field by field into a Conversation; an id
     * with no entry gives null, which reaches toChatResult as a plain value, not as a failure.
     */
    public final SalesIQResult loadConversationAttributes(String id) {
        Object conversationAttributes;
        Intrinsics.checkNotNullParameter(id, "id");
        commonPreferences.getClass();
        try {
            ChatSessionState chatSessionState = ChatSessionState.instance;
            // The map value is cast to SalesIQConversationAttributes, so a value of another type
            // throws ClassCastException, which the catch turns into a failure.
            SalesIQConversationAttributes salesIQConversationAttributes = (SalesIQConversationAttributes) ((Map) ChatSessionRegistry.current().attributesByConversation.getValue()).get(id);
            if (salesIQConversationAttributes != null) {
                String name = salesIQConversationAttributes.getName();
                String additionalInfo = salesIQConversationAttributes.getAdditionalInfo();
                Object displayPicture = salesIQConversationAttributes.getDisplayPicture();
                String encodeDisplayPicture = salesIQConversationAttributes.getEncodeDisplayPicture();
                List<Channel.Department> departments = salesIQConversationAttributes.getDepartments();
                conversationAttributes = new Conversation(name, additionalInfo, displayPicture, encodeDisplayPicture, departments);
            } else {
                conversationAttributes = null;
            }
        } catch (Throwable th) {
            conversationAttributes = CoroutineUtils.createFailure(th);
        }
        Throwable throwable = conversationAttributes instanceof Result.Failure ? ((Result.Failure) conversationAttributes).exception : null;
        if (throwable != null) {
            LiveChatUtil.log(throwable);
        }
        return DimenUtils.toChatResult(conversationAttributes);
    }
}
