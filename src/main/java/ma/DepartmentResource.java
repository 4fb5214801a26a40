/*
 * Final, immutable pair of id and name. Neither is checked for null, so a row may carry null for
 * both.
 */
package ma;

import com.zoho.livechat.android.modules.knowledgebase.domain.entities.SalesIQResource;

/** A department row of the knowledge base lists. */
public final class DepartmentResource extends SalesIQResource {
    public final String id;
    public final String name;

    public DepartmentResource(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
