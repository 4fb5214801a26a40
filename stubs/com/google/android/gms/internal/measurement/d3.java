// Stand-in for Firebase Analytics (not served): the flags of one measurement flag group, read by
// flags.ChatActionHandler. Their real names and defaults come with the library, which is not
// there; each is named after its field and made with its type's empty value (0, false or "").
package com.google.android.gms.internal.measurement;

public final class d3 {
    public static final MeasurementFlag b = new MeasurementFlag("d3.b", false);
}
