package app.knowledgebase

/** A knowledge-base category as the lists show it: its id, name and how many articles and subcategories it holds. */
data class ArticleCategoryItem(
    val id: String?,
    val name: String?,
    val articlesCount: Int,
    val childrenCount: Int,
)
