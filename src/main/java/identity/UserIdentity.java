/*
 * Immutable pair of identifier strings that serializes to a flat two-key JSON object;
 * IdentityState embeds that object as its "current" entry.
 */
package identity;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdentity {

    private final String onesignalId;
    private final String externalId;

    /**
     * Only null is rejected, and it fails at construction; empty strings pass through unchanged
     * into the JSON.
     */
    public UserIdentity(final String onesignalId, final String externalId) {
        Intrinsics.checkNotNullParameter(onesignalId, "onesignalId");
        Intrinsics.checkNotNullParameter(externalId, "externalId");
        this.onesignalId = onesignalId;
        this.externalId = externalId;
    }

    public final String getExternalId() {
        return externalId;
    }

    public final String getOnesignalId() {
        return onesignalId;
    }

    public final JSONObject toJSONObject() throws JSONException {
        // Example: ("a1", "u7") yields {"onesignalId":"a1","externalId":"u7"}, with keys matching
        // the getter names.
        JSONObject object = new JSONObject()
                .put("onesignalId", onesignalId)
                .put("externalId", externalId);
        Intrinsics.checkNotNullExpressionValue(object, "JSONObject()\n           \u2026\"externalId\", externalId)");
        return object;
    }
}
