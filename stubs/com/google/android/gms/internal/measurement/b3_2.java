// Stand-in for Firebase Analytics (not served): the holder of one group of measurement flags; M is
// the shared holder, L supplies the group (c3_2), get() returns it (flags.ChatActionHandler).
package com.google.android.gms.internal.measurement;

public final class b3_2 {
    public static final b3_2 M = new b3_2();

    public final InstanceSupplier L = new InstanceSupplier(new c3_2());

    public Object get() {
        return L.L;
    }
}
