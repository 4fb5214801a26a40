// Stand-in for Firebase Analytics (not served): the measurement flags the app receiver reads
// (app.broadcast.MultiEventReceiver kind 9). Without the configuration service each yields its
// default, off.
package app.livechat.pex;

import com.google.android.gms.internal.measurement.MeasurementFlag;

public final class MeasurementFlags {
    /** Whether the receiver acts on "triggers available" broadcasts. */
    public static final MeasurementFlag SGTM_TRIGGERS = new MeasurementFlag("sgtm_triggers", Boolean.FALSE);
    /** Whether the receiver acts on "batches available" broadcasts. */
    public static final MeasurementFlag SGTM_BATCHES = new MeasurementFlag("sgtm_batches", Boolean.FALSE);

    private MeasurementFlags() {
    }
}
