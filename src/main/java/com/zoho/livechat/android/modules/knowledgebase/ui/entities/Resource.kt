package com.zoho.livechat.android.modules.knowledgebase.ui.entities

/** A knowledge base resource (article) as the plugin hands it to the app: id, title and content. */
data class Resource(
    val id: String?,
    val title: String?,
    val content: String?
)
