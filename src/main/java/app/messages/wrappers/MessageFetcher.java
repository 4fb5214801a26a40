/*
 * Looks up a stored message through the repository's local store and returns the store's result.
 * On success, that result is mapped through a FetchedMessageTransform built from the returned flow
 * and the repository; a failed result comes back unchanged.
 */
package app.messages.wrappers;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.messages2.FetchedMessageTransform;
import app.messages2.FormContextManager;

import kotlinx.coroutines.flow.Flow;

import com.zoho.livechat.android.modules.common.result.SalesIQResult;

import kotlin.jvm.internal.Intrinsics;

public final class MessageFetcher {
    public final FormContextManager messagesRepository;

    public MessageFetcher(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }

    public final SalesIQResult fetchMessage(String activityId, String systemMessage, Message.e_2 messageType) {
        FormContextManager repository = this.messagesRepository;
        // activityId, systemMessage and messageType go to the store without any null check here.
        SalesIQResult result = repository.getLocalStore().fetchMessage(activityId, systemMessage, messageType);
        if (result.isSuccess()) {
            // The success data is the stored rows' flow; any other type makes this cast throw.
            Flow question = (Flow) result.getData();
            // The mapped result replaces the original, so callers only ever see the transformed
            // success data.
            result = result.map(new FetchedMessageTransform(question, repository, 2));
        }
        return result;
    }
}
