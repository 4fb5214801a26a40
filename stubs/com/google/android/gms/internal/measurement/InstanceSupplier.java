// Stand-in for Firebase Analytics (not served): the supplier that a flag group's holder keeps; L
// is the group instance it hands out (b3_2.M.L.L and Y2_2.M.L.L in flags.ChatActionHandler).
package com.google.android.gms.internal.measurement;

public final class InstanceSupplier {
    public final Object L;

    public InstanceSupplier(Object instance) {
        this.L = instance;
    }
}
