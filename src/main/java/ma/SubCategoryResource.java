/*
 * Extends the inherited category row, built from id, name and the two counts, with one more
 * string, parentId, set once in the constructor.
 */
package ma;

/** A category row shown inside another category. */
public final class SubCategoryResource extends CategoryResource {
    public final String parentId;

    public SubCategoryResource(String id, String name, int articleCount, int childCount, String parentId) {
        super(id, name, articleCount, childCount);
        this.parentId = parentId;
    }
}
