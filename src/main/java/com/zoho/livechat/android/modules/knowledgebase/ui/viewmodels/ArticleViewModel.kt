package com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.ResourceHelper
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

    @JvmField
    val article = MutableStateFlow<SalesIQResource.Data?>(null)

    @JvmField
    val syncState = MutableStateFlow<SyncState?>(null)

    /** Reads the article; one the server no longer has is reported as Deleted. */
    fun load(articleId: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                ResourceHelper.getCallService().repository.getResource(articleId)
            }
            val resource = result.data
            if (result.isSuccess && resource?.id != null) {
                article.value = SalesIQResource.Data(resource.id, resource.title.orEmpty(), resource.content)
                syncState.value = SyncState.Synced
            } else {
                syncState.value = if (result.isSuccess) SyncState.Deleted else SyncState.Failed
            }
            if (result.isSuccess && resource?.id != null) {
                withContext(Dispatchers.IO) {
                    ResourceHelper.getCallService().repository.sendResourceAction(articleId, "viewed")
                }
            }
        }
    }

    /** Sends the visitor's vote on the article. */
    fun sendFeedback(articleId: String, languageCode: String?, voteType: VoteType) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ResourceHelper.getCallService().repository.sendResourceAction(articleId, voteType.name.lowercase())
            }
        }
    }
}
