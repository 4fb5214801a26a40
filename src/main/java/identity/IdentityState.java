/*
 * Wraps one required UserIdentity and serializes it for storage or transport by nesting the
 * identity's own JSON under a single "current" key.
 */
package identity;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdentityState {

    private final UserIdentity current;

    public IdentityState(final UserIdentity current) {
        Intrinsics.checkNotNullParameter(current, "current");
        this.current = current;
    }

    public final UserIdentity getCurrent() {
        return current;
    }

    public final JSONObject toJSONObject() throws JSONException {
        // The result has the shape {"current": {...}}, so readers must unwrap one level before
        // reaching the id fields.
        JSONObject object = new JSONObject().put("current", this.current.toJSONObject());
        Intrinsics.checkNotNullExpressionValue(object, "JSONObject()\n           \u2026, current.toJSONObject())");
        return object;
    }
}
