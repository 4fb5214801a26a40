// Stand-in for Firebase Analytics (not served): the holder of one group of measurement flags; M is
// the shared holder, L supplies the group (H3), get() returns it (flags.ChatActionHandler).
package com.google.android.gms.internal.measurement;

public final class F3_2 {
    public static final F3_2 M = new F3_2();

    public final InstanceSupplier L = new InstanceSupplier(new H3());

    public Object get() {
        return L.L;
    }
}
