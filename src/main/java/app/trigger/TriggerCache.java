/*
 * Holder for an optional TriggerResponse and an optional map of custom action trigger responses;
 * equality, hashing and printing use both values.
 */
package app.trigger;

import com.zoho.livechat.android.modules.triggers.data.remote.entities.TriggerResponse;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TriggerCache {
    public final HashMap customActionTriggerResponse;
    public final TriggerResponse triggerResponse;

    public TriggerCache(TriggerResponse triggerResponse, HashMap hashMap) {
        this.triggerResponse = triggerResponse;
        this.customActionTriggerResponse = hashMap;
    }

    /**
     * Bit 1 of i nulls triggerResponse and bit 2 nulls the map whatever was passed. For example, i
     * = 3 gives an empty cache, and i = 2 keeps only triggerResponse.
     */
    public TriggerCache(TriggerResponse triggerResponse, HashMap hashMap, int i) {
        triggerResponse = (i & 1) != 0 ? null : triggerResponse;
        hashMap = (i & 2) != 0 ? null : hashMap;
        this.triggerResponse = triggerResponse;
        this.customActionTriggerResponse = hashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TriggerCache)) {
            return false;
        }
        TriggerCache triggerCache = (TriggerCache) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two caches with both fields null
        // compare equal.
        return Intrinsics.areEqual(this.triggerResponse, triggerCache.triggerResponse) && Intrinsics.areEqual(this.customActionTriggerResponse, triggerCache.customActionTriggerResponse);
    }

    @Override
    public final int hashCode() {
        TriggerResponse triggerResponse = this.triggerResponse;
        // Null fields count as 0, so hashCode is 31 times the response hash plus the map hash;
        // with both fields null it is 0.
        int hashCode = (triggerResponse == null ? 0 : triggerResponse.hashCode()) * 31;
        HashMap hashMap = this.customActionTriggerResponse;
        return hashCode + (hashMap != null ? hashMap.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "TriggerCache(triggerResponse=" + this.triggerResponse + ", customActionTriggerResponse=" + this.customActionTriggerResponse + ')';
    }
}
