// Stand-in for Firebase Analytics (not served): the holder of one group of measurement flags; M is
// the shared holder, L supplies the group (Z2_2), get() returns it (flags.ChatActionHandler).
package com.google.android.gms.internal.measurement;

public final class Y2_2 {
    public static final Y2_2 M = new Y2_2();

    public final InstanceSupplier L = new InstanceSupplier(new Z2_2());

    public Object get() {
        return L.L;
    }
}
