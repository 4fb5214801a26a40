/*
 * Acts as a Kotlin function that the view model's lazies call: invoke builds one dependency chosen
 * by kind. Message use cases get the shared messages repository and conversation use cases get the
 * chat controller, and both are fetched from SingletonProvider on every call.
 */
package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import app.chat.flow.SingletonProvider
import app.messages.wrappers.MessageFetcher
import app.messages.wrappers.MessageSender
import app.messages.wrappers.MessageUploader
import app.messages2.FormContextManager
import chat.status.ChatController
import conversationusecases.LeaveAsMissedConversation
import conversationusecases.StartNewConversation
import formusecases.FormStateStore
import formusecases.SyncBrandStatusUseCase
import formusecases.SyncFormUseCase
import repository.CommonRepository
import storage.UserStorage

/**
 * Builds the pre-chat form view model's dependencies for its lazies, the one that [kind] names:
 * 1 the store of the availability a failure revealed, 8 the availability refresh of a feature,
 * 9 the form sync; for its start, send and leave message steps (app.mivovan): 3 the deletion of a
 * chat's messages of a type, 4 the lookup of a chat's messages, 5 leaving a missed conversation,
 * 7 starting a conversation, 10 storing a message. They work on the SDK's one messages repository
 * and conversations repository. Kinds 0, 2 and 6 are read by nothing; they build nothing and
 * reading one fails with that said.
 */
internal class DependencyProvider(private val model: DorveNoFormViewModel, private val kind: Int) : () -> Any {
    /**
     * Each call builds a fresh instance; an instance is shared only through the caching lazy that
     * calls this, or through the singletons passed in.
     */
    override fun invoke(): Any = when (kind) {
        1 -> FormStateStore()
        8 -> SyncBrandStatusUseCase(UserStorage(DorveNoFormViewModel.getApplication(model)))
        9 -> SyncFormUseCase(CommonRepository())
        3 -> MessageSender(messages())
        4 -> MessageFetcher(messages())
        5 -> LeaveAsMissedConversation(conversations())
        7 -> StartNewConversation(conversations())
        10 -> MessageUploader(messages())
        else -> throw IllegalStateException("no dependency of the pre-chat form view model is known for kind $kind")
    }

    /**
     * The cast throws ClassCastException if the provider yields another type, so kinds 3, 4 and 10
     * depend on it returning a FormContextManager.
     */
    private fun messages() = SingletonProvider.FORM_CONTEXT_MANAGER.invoke() as FormContextManager

    /**
     * Kinds 5 and 7 receive whatever CHAT_CONTROLLER returns, cast to ChatController.
     */
    private fun conversations() = SingletonProvider.CHAT_CONTROLLER.invoke() as ChatController
}
