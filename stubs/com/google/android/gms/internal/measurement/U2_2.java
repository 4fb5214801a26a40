// Stand-in for Firebase Analytics (not served): the flags of one measurement flag group, read by
// flags.ChatActionHandler. Their real names and defaults come with the library, which is not
// there; each is named after its field and made with its type's empty value (0, false or "").
package com.google.android.gms.internal.measurement;

public final class U2_2 {
    public static final MeasurementFlag E = new MeasurementFlag("U2_2.E", 0L);
    public static final MeasurementFlag g = new MeasurementFlag("U2_2.g", "");
    public static final MeasurementFlag q = new MeasurementFlag("U2_2.q", 0L);
    public static final MeasurementFlag o = new MeasurementFlag("U2_2.o", 0L);
    public static final MeasurementFlag a0 = new MeasurementFlag("U2_2.a0", 0L);
    public static final MeasurementFlag v = new MeasurementFlag("U2_2.v", 0L);
    public static final MeasurementFlag Z = new MeasurementFlag("U2_2.Z", "");
    public static final MeasurementFlag X = new MeasurementFlag("U2_2.X", "");
    public static final MeasurementFlag B = new MeasurementFlag("U2_2.B", "");
    public static final MeasurementFlag j = new MeasurementFlag("U2_2.j", "");
    public static final MeasurementFlag Y = new MeasurementFlag("U2_2.Y", "");
    public static final MeasurementFlag W = new MeasurementFlag("U2_2.W", 0L);
    public static final MeasurementFlag U = new MeasurementFlag("U2_2.U", 0L);
    public static final MeasurementFlag t = new MeasurementFlag("U2_2.t", 0L);
    public static final MeasurementFlag A = new MeasurementFlag("U2_2.A", false);
}
