/*
 * Immutable value wrapping a session id string, with equality and hashing based only on that id
 * and a readable toString.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(final String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SessionDetails)) {
            return false;
        } else {
            final SessionDetails that = (SessionDetails) o;
            if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) return false;
            return true;
        }
    }

    /**
     * Calls hashCode on the id directly, so hashing requires a non-null sessionId.
     */
    @Override
    public int hashCode() {
        return this.sessionId.hashCode();
    }

    @Override
    public String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ')';
    }
}
