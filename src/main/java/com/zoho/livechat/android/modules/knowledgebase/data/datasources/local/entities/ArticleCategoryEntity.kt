package com.zoho.livechat.android.modules.knowledgebase.data.datasources.local.entities

/** A knowledge-base category as the local store keeps it: its id, name and how many articles and subcategories it holds. */
data class ArticleCategoryEntity(
    val id: String?,
    val name: String?,
    val articlesCount: Int,
    val childrenCount: Int,
)
