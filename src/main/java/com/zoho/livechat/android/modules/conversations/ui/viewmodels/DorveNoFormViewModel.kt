package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import app.scopes.ChatStateHub
import app.media.MediaType
import features.FeatureType
import formusecases.SyncBrandStatusUseCase as FormActionRunner
import formusecases.SyncFormUseCase as FormContextUseCase
import formusecases.FormStateStore
import policy.ChatPolicy
import app.scopes.executeInChatStateHub
import app.mivovan.startChat
import app.mivovan.dorveno_submitCoroutine
import app.mivovan.DorveNoSendLambda
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil
import app.util.ToastUtil
import errormapping.FailureMapper
import app.availability.AvailabilityStatus as FormSession
import kotlinx.coroutines.launch
import com.zoho.livechat.android.modules.common.result.SalesIQResult.Error as ErrorResult
import errortypes.ModuleType as FailureSource
import errortypes.NetworkFailure
import errortypes.RequestFailure
import errortypes.ServerFailure
import app.channels.ChannelManager

internal class DorveNoFormViewModel : ViewModel() {
	// Each dependency is resolved lazily by DependencyProvider, selected by its index.
	val formLazyA by lazy(DependencyProvider(this, 2))
	val formLazyB by lazy(DependencyProvider(this, 6))
	val formLazyC by lazy(DependencyProvider(this, 0))
	val formActionRunner by lazy(DependencyProvider(this, 8))
	val formContextUseCase by lazy(DependencyProvider(this, 9))
	val formStateStore by lazy(DependencyProvider(this, 1))
	val formLazyG by lazy(DependencyProvider(this, 3))
	val formLazyH by lazy(DependencyProvider(this, 7))
	val formLazyI by lazy(DependencyProvider(this, 5))
	val formLazyJ by lazy(DependencyProvider(this, 10))
	val formLazyK by lazy(DependencyProvider(this, 4))

	/**
	 * Launches the submission of the collected pre-chat form fields for [salesIQChat].
	 */
	fun submitFormFields(
		context: Context,
		salesIQChat: SalesIQChat,
		message: Message?,
		providedFields: List<*>,
		callback: Function2<*, *, *>?,
		onError: Function1<*, *>
	) {
		ChatStateHub.chatContext.launch { startChat(salesIQChat, message, this@DorveNoFormViewModel, callback ?: { _: Any?, _: Any? -> }, providedFields, context, onError) }
	}

	/**
	 * Launches sending the collected form fields for [message] in [salesIQChat].
	 */
	fun sendFormMessage(
		context: Context,
		salesIQChat: SalesIQChat,
		message: Message,
		providedFields: List<*>,
		callback: Function1<*, *>?,
		onError: Function1<*, *>
	) {
		@Suppress("UNCHECKED_CAST") ChatStateHub.chatContext.launch { DorveNoSendLambda(context, salesIQChat, this@DorveNoFormViewModel, message, providedFields, callback as ((Any?) -> Unit)? ?: {}, onError as (Any?) -> Unit).invoke(this) }
	}

	/**
	 * Launches the submission of the collected form fields together with [conversationType].
	 */
	fun updateConversationType(
		context: Context,
		salesIQChat: SalesIQChat,
		message: Message?,
		providedFields: List<*>,
		conversationType: MediaType,
		onComplete: Function1<*, *>,
		onError: Function1<*, *>
	) {
		@Suppress("UNCHECKED_CAST") ChatStateHub.chatContext.launch { dorveno_submitCoroutine(salesIQChat, message, this@DorveNoFormViewModel, conversationType, onComplete as (Any) -> Unit, providedFields, context, onError as (Any?) -> Unit) }
	}

	companion object {

		/**
		 * Returns the application held by [MobilistenInitProvider].
		 */
		fun getApplication(model: DorveNoFormViewModel): Application {
			return MobilistenInitProvider.application()!!
		}

		/**
		 * Maps [result] to a conversation failure. For the handled failure kinds the form session
		 * is stored, the form is fetched again and the failure message is shown.
		 */
		suspend fun prepareFormSession(
			model: DorveNoFormViewModel,
			sessionData: FormSession,
			result: ErrorResult
		) {
			val outcome = FailureMapper.map(result, FailureSource.Conversations)
			if (outcome is NetworkFailure || outcome is ServerFailure || outcome is RequestFailure) {
				(model.formStateStore as FormStateStore).update(sessionData)
				(model.formContextUseCase as FormContextUseCase)(!LiveChatUtil.isFormContextStarted(), null, sessionData)
				ToastUtil.showToast(outcome.message)
			}
		}

		/**
		 * Runs the chat flag update for [chat] through [ChatStateHub].
		 */
		suspend fun dispatchFormUpdate(callback: Function2<*, *, *>, flag: Boolean, chat: SalesIQChat) {
			@Suppress("UNCHECKED_CAST") executeInChatStateHub { (callback as (Boolean, SalesIQChat) -> Any?)(flag, chat) }
		}

		/**
		 * Runs the chat action for [chat] through [ChatStateHub].
		 */
		suspend fun launchChatAction(callback: Function1<*, *>, chat: SalesIQChat) {
			@Suppress("UNCHECKED_CAST") executeInChatStateHub { (callback as (SalesIQChat) -> Any?)(chat) }
		}

		/**
		 * Checks every message of the close-message form against the full form.
		 *
		 * A message blocks skipping when its input-card type does not occur in the full form, or when
		 * it is not skippable while the matching full-form message is skippable and its type is not in
		 * [handledInputCardTypes].
		 *
		 * @return `true` when no message of [formSessionForCloseMessage] blocks skipping.
		 */
		fun canSkipRemainingForm(
			model: DorveNoFormViewModel,
			handledInputCardTypes: List<Form.Message.Meta.InputCard.Type>,
			formSession: FormSession,
			formSessionForCloseMessage: FormSession
		): Boolean {
			val fullFormMessages = ChannelManager.getForm(formSession)?.messages.orEmpty().toMutableList()

			val fullFormTypes = ChannelManager.getForm(formSession)
				?.messages
				?.map { it.meta?.inputCard?.type }
				.orEmpty()
				.toMutableList()

			val remainingMessages = ChannelManager.getForm(formSessionForCloseMessage)
				?.messages
				.orEmpty()

			val remainingFieldsAreSkippable = remainingMessages.all { remaining ->
				val remainingType = remaining.meta?.inputCard?.type

				if (remainingType !in fullFormTypes) {
					return@all false
				}

				val fullFormTemplate = fullFormMessages.find { full ->
					full.meta?.inputCard?.type == remainingType
				} ?: return@all true

				val mandatoryInRemaining = remaining.meta?.isSkippable == false
				val skippableInFull = fullFormTemplate.meta?.isSkippable == true

				!mandatoryInRemaining || !skippableInFull || handledInputCardTypes.contains(remainingType)
			}

			return remainingFieldsAreSkippable
		}

		/**
		 * Broadcasts a chat refresh intent so that other screens (e.g. the active chat screen)
		 * can react to form-related state changes.
		 */
		fun broadcastRefreshChat(
			model: DorveNoFormViewModel,
			chid: String?,
			conversationId: String?,
			isStartWaitingTimerNeeded: Boolean
		) {
			if (chid == null && conversationId == null)
				return

			val intent = Intent("receivelivechat").apply {
				putExtra("message", "refreshchat")
				chid?.let {
					putExtra("chid", it)
				}
				conversationId?.let {
					putExtra("conversation_id", it)
				}
				if (isStartWaitingTimerNeeded) {
					putExtra("StartWaitingTimer", true)
				}
			}

			LocalBroadcastManager.getInstance(MobilistenInitProvider.application()!!).sendBroadcast(intent)
		}
	}

	/**
	 * Runs the form action for [featureType] when given, then checks the form for [sessionData]
	 * or, when it is null, for a session built from [featureType] and [isAttachment].
	 *
	 * @return `true` when the form is already available, otherwise whether fetching it succeeded.
	 */
	suspend fun shouldShowForm(
		featureType: FeatureType? = null, sessionData: FormSession? = null, isAttachment: Boolean = false
	): Boolean {
		if (featureType != null) {
			(formActionRunner as FormActionRunner).execute(arrayOf(featureType))
		}

		val sessionWithCurrentRequest = sessionData ?: ChatPolicy.buildFormSession(featureType == FeatureType.Call, isAttachment, null)

		val shouldShow = if (ChannelManager.isFormAvailable(sessionWithCurrentRequest)) {
			true
		} else {
			(formContextUseCase as FormContextUseCase)(!LiveChatUtil.isFormContextStarted(), null, sessionWithCurrentRequest).isSuccess
		}

		return shouldShow
	}

}
