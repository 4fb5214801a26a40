/*
 * Finds a department by a linear scan of the department list, comparing ids with equals.
 * getDepartment only forwards to findDepartment, so both give the same answer.
 */
package helpers;

import app.embed.ChatHelper;

import com.zoho.livechat.android.modules.core.domain.entities.Channel;

/** Looks up a chat's department among the portal's departments by the id the chat stores. */
public final class ChatIdEncoder {

    private ChatIdEncoder() {
    }

    /** The department with that id as last stored; null when the id is null or unknown. */
    public static Channel.Department findDepartment(String departmentId) {
        if (departmentId == null) {
            return null;
        }
        for (Channel.Department department : ChatHelper.getDepartments()) {
            // Calling equals on the given id means a department whose id is null is skipped rather
            // than throwing. If ids repeat, the first match in list order wins.
            if (departmentId.equals(department.getId())) {
                return department;
            }
        }
        return null;
    }

    /** The same look-up under the name the chat-open action calls. */
    public static Channel.Department getDepartment(String departmentId) {
        return findDepartment(departmentId);
    }
}
