/*
 * Syncs a message with the local store after converting it to a stored entity. MessageMapper
 * builds that entity from the message, the shared Gson instance and the visitor id read from the
 * preference store.
 */
package app.messages.wrappers;

import com.google.gson.Gson;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import kotlin.coroutines.Continuation;

import messagestore.MessageRepository;

import app.messages2.FormContextManager;

import config.AppConfig;

import app.messages.MessageMapper;

import app.preferences.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class MessageUploader {
    public final FormContextManager messagesRepository;

    public MessageUploader(FormContextManager messagesRepository) {
        Intrinsics.checkNotNullParameter(messagesRepository, "messagesRepository");
        this.messagesRepository = messagesRepository;
    }

    public final Object syncMessage(Message msg, boolean isRetry, Continuation continuation) {
        FormContextManager repository = this.messagesRepository;
        MessageRepository store = repository.getLocalStore();
        Gson gson = AppConfig.gson;
        repository.getPreferences().getClass();
        String visitorId = PreferenceStore.getVisitorId();
        // A missing visitor id becomes the empty string, so the mapper is never handed a null id.
        if (visitorId == null) {
            visitorId = "";
        }

        // isRetry and the continuation pass through unchanged, and the suspend call's result,
        // possibly the suspension marker, is returned as is.
        return store.syncMessage(MessageMapper.toEntity(msg, gson, visitorId), isRetry, continuation);
    }
}
