/*
 * Category row for the knowledge base lists with final fields. The counts are plain ints stored
 * unchecked, so zero or negative values pass through. The class is not final.
 */
package ma;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;

/** A knowledge base category row: its id, name and how many articles and subcategories it holds. */
public class CategoryResource extends SalesIQResource {
    public final String id;
    public final String name;
    public final int articleCount;
    public final int childCount;

    public CategoryResource(String id, String name, int articleCount, int childCount) {
        this.id = id;
        this.name = name;
        this.articleCount = articleCount;
        this.childCount = childCount;
    }
}
