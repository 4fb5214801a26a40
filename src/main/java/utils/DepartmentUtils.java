/*
 * Maps a department that the app gave as a name or an id to the id of a department that ChatHelper
 * currently lists.
 */
package utils;

import app.embed.ChatHelper;

import com.zoho.livechat.android.modules.core.domain.entities.Channel;

/** Department look-ups for starting a chat. */
public final class DepartmentUtils {

    private DepartmentUtils() {
    }

    /**
     * The id of the portal department that the app named: matched by name (ignoring case) or by
     * id among the departments the portal has now; null when none matches.
     */
    public static String resolveDepartment(String department) {
        if (department == null) {
            return null;
        }
        for (Channel.Department item : ChatHelper.getDepartments()) {
            // The first matching department wins; names are compared ignoring case, ids are
            // compared exactly.
            if (department.equalsIgnoreCase(item.getName()) || department.equals(item.getId())) {
                return item.getId();
            }
        }
        return null;
    }
}
