/*
 * Loads one article on the IO dispatcher, maps the repository's Resource into SalesIQResource.Data
 * for article, and reports the outcome through syncState. After a successful load it keeps the raw
 * Resource, records a view on the server and notifies the app. The app is notified of views and
 * votes only once an article has loaded.
 */
package com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.ResourceAction
import app.resources.ResourceActionDispatchCoroutine
import app.resources.ResourceHelper
import com.google.gson.internal.e_2
import com.zoho.livechat.android.modules.knowledgebase.ui.entities.Resource
import kotlinx.coroutines.CoroutineScope
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource
import feedback.VoteType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** State of one article's screen: the article, read by id, and the visitor's vote on it. */
class ArticleViewModel : ViewModel() {

    /** Outcome of reading the article: read, failed, or no longer there. */
    enum class SyncState { Synced, Failed, Deleted }

    /**
     * Null until load maps a resource; a failed or deleted load leaves it unchanged.
     */
    @JvmField
    val article = MutableStateFlow<SalesIQResource.Data?>(null)

    /**
     * Null until the first load finishes.
     */
    @JvmField
    val syncState = MutableStateFlow<SyncState?>(null)

    /** Reads the article; one the server no longer has is reported as Deleted. */
    fun load(articleId: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                ResourceHelper.getCallService().repository.getResource(articleId)
            }
            val resource = result.data
            // There are three outcomes: a success with an id gives Synced, a success whose data or
            // id is null gives Deleted, and any failed call gives Failed.
            if (result.isSuccess && resource?.id != null) {
                // A null title becomes an empty string; the category, department and modified time
                // are not filled from the resource.
                article.value = SalesIQResource.Data(resource.id, resource.title.orEmpty(), resource.content,
                    stats = SalesIQResource.Data.Stats(resource.viewed, resource.liked, resource.disliked), language = resource.language)
                syncState.value = SyncState.Synced
            } else {
                syncState.value = if (result.isSuccess) SyncState.Deleted else SyncState.Failed
            }
            if (result.isSuccess && resource?.id != null) {
                // Must be set before dispatch, which returns without notifying while resource is
                // null.
                this@ArticleViewModel.resource = resource
                withContext(Dispatchers.IO) {
                    // The result of recording the view is not checked; Opened is dispatched either
                    // way.
                    ResourceHelper.getCallService().repository.sendResourceAction(articleId, "viewed")
                }
                dispatch(ResourceAction.Opened)
            }
        }
    }

    /** Sends the visitor's vote on the article (in its language); the app hears of a vote the server took. */
    fun sendFeedback(articleId: String, languageCode: String?, voteType: VoteType) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The action name is the vote's constant in lower case, e.g. VoteType.Liked sends
                // "liked".
                ResourceHelper.getCallService().repository.sendResourceAction(articleId, voteType.name.lowercase(), languageCode)
            }
            // Any vote other than Liked is reported to the app as Disliked.
            if (result.isSuccess) dispatch(if (voteType == VoteType.Liked) ResourceAction.Liked else ResourceAction.Disliked)
        }
    }

    /** The article as the server gave it, once read. */
    private var resource: Resource? = null

    /** Tells the app's listener what the visitor did with the article (ResourceActionDispatchCoroutine). */
    private suspend fun dispatch(action: ResourceAction) {
        // Without a loaded article the app is not told, even when the server accepted a vote.
        val read = resource ?: return
        @Suppress("UNCHECKED_CAST")
        (ResourceActionDispatchCoroutine(action, e_2(e_2.RESOURCE_EVENTS), read, null) as suspend CoroutineScope.() -> Unit)
            .invoke(CoroutineScope(viewModelScope.coroutineContext))
    }
}
