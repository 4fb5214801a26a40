// Stand-in for Firebase Analytics (not served): the flags of one measurement flag group, read by
// flags.ChatActionHandler. Their real names and defaults come with the library, which is not
// there; each is named after its field and made with its type's empty value (0, false or "").
package com.google.android.gms.internal.measurement;

public final class H3 {
    public static final MeasurementFlag a = new MeasurementFlag("H3.a", false);
    public static final MeasurementFlag e = new MeasurementFlag("H3.e", 0L);
    public static final MeasurementFlag d = new MeasurementFlag("H3.d", 0L);
}
