/*
 * Final header row carrying one int. The constructor takes any int, not just CATEGORIES or
 * ARTICLES, and stores it unchanged.
 */
package ma;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;

/** A section header row of the knowledge base lists; kind tells which section it heads. */
public final class HeaderResource extends SalesIQResource {
    /** The header above the categories. */
    public static final int CATEGORIES = 0;
    /** The header above the articles. */
    public static final int ARTICLES = 1;

    public final int kind;

    public HeaderResource(int kind) {
        this.kind = kind;
    }
}
