package com.zoho.livechat.android.modules.knowledgebase.ui.entities

import com.google.gson.annotations.SerializedName
import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource

/**
 * A knowledge base resource (article) as the plugin hands it to the app: id, title and content;
 * as the server answers it, also how often it was viewed, liked and disliked and its language. A
 * category comes as a resource too, with how many articles and subcategories it holds.
 */
data class Resource(
    val id: String?,
    val title: String?,
    val content: String?,
    @SerializedName("articles_count") val articlesCount: Int = 0,
    @SerializedName("children_count") val childrenCount: Int = 0,
    val viewed: Int = 0,
    val liked: Int = 0,
    val disliked: Int = 0,
    val language: SalesIQResource.Data.Language? = null,
)
