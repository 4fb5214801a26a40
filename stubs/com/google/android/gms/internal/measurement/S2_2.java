// Stand-in for Firebase Analytics (not served): the holder of one group of measurement flags; M is
// the shared holder, L supplies the group (U2_2), get() returns it (flags.ChatActionHandler).
package com.google.android.gms.internal.measurement;

public final class S2_2 {
    public static final S2_2 M = new S2_2();

    public final InstanceSupplier L = new InstanceSupplier(new U2_2());

    public Object get() {
        return L.L;
    }
}
