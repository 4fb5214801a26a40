package com.zoho.livechat.android.modules.knowledgebase.domain.entities

/**
 * One row of the knowledge base lists: an article (Data) or, in ma, a category, subcategory,
 * department or section header. Data carries the fields of a resource answer of
 * services.KnowledgeBaseRepository ("id", "title", "content", "stats", "language", ...).
 */
abstract class SalesIQResource {

    /** An article. */
    data class Data(
        val id: String,
        val title: String,
        val content: String? = null,
        val categoryId: String? = null,
        val departmentId: String? = null,
        val stats: Stats? = null,
        val language: Language? = null,
        val modifiedTime: Long? = null
    ) : SalesIQResource() {

        /** How often the article was viewed, liked and disliked. */
        data class Stats(
            val viewed: Int = 0,
            val liked: Int = 0,
            val disliked: Int = 0
        )

        /** The language the article is written in. */
        data class Language(
            val id: String? = null,
            val code: String? = null
        )
    }
}
