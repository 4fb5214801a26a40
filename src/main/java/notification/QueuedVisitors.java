/*
 * Holds one static, mutable set of visitor ids shared by the whole process; the private
 * constructor keeps the class from being instantiated.
 */
package notification;

import java.util.HashSet;

/**
 * Visitor ids of the chats that wait in a department's queue; a dequeue event of the realtime
 * socket (flags.ChatActionHandler) takes the chat's visitor out again.
 */
public final class QueuedVisitors {
    public static final HashSet<String> visitorIds = new HashSet<>();

    private QueuedVisitors() {
    }
}
