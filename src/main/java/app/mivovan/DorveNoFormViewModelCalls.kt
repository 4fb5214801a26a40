/*
 * Gives the pre-chat form view model's members the names and shapes its launch steps call. Each
 * extension property reads one of the view model's fields, casts it to a concrete use case type
 * and wraps it with lazyOf. Each extension function hands its arguments on to a view model member,
 * often through a companion function that takes the model explicitly. Some declarations only point
 * at others: lazyMessageRetrier returns g, lazyMessageSyncer returns j, lazyMessagesFetcher
 * returns k_2. The instance forms of prepareFormSession and canSkipRemainingForm go through the
 * companion.
 */
package app.mivovan

import android.app.Application
import android.content.Context
import app.availability.AvailabilityStatus
import app.messages.wrappers.MessageFetcher
import app.messages.wrappers.MessageSender
import app.messages.wrappers.MessageUploader
import app.media.MediaType
import app.scopes.executeInChatStateHub
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.ui.viewmodels.DorveNoFormViewModel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import conversationusecases.LeaveAsMissedConversation
import conversationusecases.StartNewConversation
import features.FeatureType
import formusecases.SyncBrandStatusUseCase

/*
 * The pre-chat form view model's launch steps (startChat, DorveNoSendLambda,
 * dorveno_submitCoroutine) call its members under other names and shapes. Each declaration here
 * hands the call on to the view model's member.
 *
 * The lazies, by the kind DependencyProvider builds them for: d 8 (formActionRunner), g 3, h 7,
 * i 5, j 10, k 4 (formLazyG, formLazyH, formLazyI, formLazyJ, formLazyK).
 */

/** The brand status refresh of a feature. */
internal val DorveNoFormViewModel.d: Lazy<SyncBrandStatusUseCase>
    get() = lazyOf(formActionRunner as SyncBrandStatusUseCase)

/** Deletes the chat's stored messages of a type (the form's question when a send fails). */
internal val DorveNoFormViewModel.g: Lazy<MessageSender>
    get() = lazyOf(formLazyG as MessageSender)

/**
 * lazyOf wraps a value already computed, so the field is read and cast on every access, and a
 * mismatched field fails with ClassCastException at that read. Each access also makes a new Lazy;
 * this property returns that of g.
 */
internal val DorveNoFormViewModel.lazyMessageRetrier: Lazy<MessageSender>
    get() = g

/** Starts a conversation on the server. */
internal val DorveNoFormViewModel.h: Lazy<StartNewConversation>
    get() = lazyOf(formLazyH as StartNewConversation)

/** Leaves the visitor's question as a missed conversation. */
internal val DorveNoFormViewModel.lazyLeaveMessageUseCase: Lazy<LeaveAsMissedConversation>
    get() = lazyOf(formLazyI as LeaveAsMissedConversation)

/** Stores a message in the local store. */
internal val DorveNoFormViewModel.j: Lazy<MessageUploader>
    get() = lazyOf(formLazyJ as MessageUploader)

/**
 * Returns j's Lazy, so formLazyJ is read and cast the same way on each access.
 */
internal val DorveNoFormViewModel.lazyMessageSyncer: Lazy<MessageUploader>
    get() = j

/** The chat's stored messages (of a type) as a flow of lists. */
internal val DorveNoFormViewModel.k_2: Lazy<MessageFetcher>
    get() = lazyOf(formLazyK as MessageFetcher)

/**
 * Returns k_2's Lazy over formLazyK, read and cast on each access.
 */
internal val DorveNoFormViewModel.lazyMessagesFetcher: Lazy<MessageFetcher>
    get() = k_2

/** [DorveNoFormViewModel.getApplication]. */
internal fun DorveNoFormViewModel.Companion.b(model: DorveNoFormViewModel): Application =
    getApplication(model)

/**
 * Instance form of the companion's b above; both reach the companion's getApplication with this
 * model.
 */
internal fun DorveNoFormViewModel.resolveApplication(): Application =
    DorveNoFormViewModel.getApplication(this)

/** [DorveNoFormViewModel.prepareFormSession]. */
internal suspend fun DorveNoFormViewModel.Companion.c(
    model: DorveNoFormViewModel,
    status: AvailabilityStatus,
    error: SalesIQResult.Error
) = prepareFormSession(model, status, error)

/**
 * Instance form of the companion's c; it calls the companion prepareFormSession with this model.
 */
internal suspend fun DorveNoFormViewModel.prepareFormSession(status: AvailabilityStatus, error: SalesIQResult.Error) =
    DorveNoFormViewModel.prepareFormSession(this, status, error)

/**
 * [DorveNoFormViewModel.dispatchFormUpdate] for a chat that may be missing (a failed start hands
 * on no chat): the callback runs through the chat state hub with the flag and the chat.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun DorveNoFormViewModel.Companion.d(callback: Function2<*, *, *>, flag: Boolean, chat: SalesIQChat?) {
    // The cast checks only that callback is a function of two parameters; their types are erased,
    // so a callback of another shape fails only when it uses its arguments. The flag and a
    // possibly null chat reach it inside executeInChatStateHub.
    executeInChatStateHub { (callback as (Boolean, SalesIQChat?) -> Any?)(flag, chat) }
}

/**
 * [DorveNoFormViewModel.launchChatAction] for a chat that may be missing (a failed send hands on
 * no chat): the callback runs through the chat state hub with the chat.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun DorveNoFormViewModel.Companion.e(callback: Function1<*, *>, chat: SalesIQChat?) {
    // As above for one parameter: only the Function1 shape is checked, and a null chat reaches the
    // callback as it is.
    executeInChatStateHub { (callback as (SalesIQChat?) -> Any?)(chat) }
}

/**
 * [DorveNoFormViewModel.canSkipRemainingForm]; the steps hand on the fields as the view model's
 * launches took them (an untyped list of the input card types the form handles).
 */
@Suppress("UNCHECKED_CAST")
internal fun DorveNoFormViewModel.Companion.f(
    model: DorveNoFormViewModel,
    fields: List<*>,
    formSession: AvailabilityStatus,
    formSessionForCloseMessage: AvailabilityStatus
): Boolean = canSkipRemainingForm(
    model, fields as List<Form.Message.Meta.InputCard.Type>, formSession, formSessionForCloseMessage
)

/**
 * Goes through the companion f above, where the untyped list is cast; element types are not
 * checked there, so a wrong element surfaces only where canSkipRemainingForm reads it.
 */
internal fun DorveNoFormViewModel.canSkipRemainingForm(
    fields: List<*>,
    formSession: AvailabilityStatus,
    formSessionForCloseMessage: AvailabilityStatus
): Boolean = DorveNoFormViewModel.f(this, fields, formSession, formSessionForCloseMessage)

/** [DorveNoFormViewModel.broadcastRefreshChat]. */
internal fun DorveNoFormViewModel.broadcastRefreshChat(chid: String?, conversationId: String?, isStartWaitingTimerNeeded: Boolean) =
    DorveNoFormViewModel.broadcastRefreshChat(this, chid, conversationId, isStartWaitingTimerNeeded)

/** [DorveNoFormViewModel.updateConversationType]: leaves the form's message for the media type. */
internal fun DorveNoFormViewModel.j(
    context: Context,
    chat: SalesIQChat,
    message: Message?,
    fields: List<*>,
    mediaType: MediaType,
    onComplete: Function1<*, *>,
    onError: Function1<*, *>
) = updateConversationType(context, chat, message, fields, mediaType, onComplete, onError)

/** [DorveNoFormViewModel.shouldShowForm]. */
internal suspend fun DorveNoFormViewModel.k(featureType: FeatureType?, sessionData: AvailabilityStatus?, isAttachment: Boolean) =
    shouldShowForm(featureType, sessionData, isAttachment)
