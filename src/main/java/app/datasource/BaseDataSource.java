/*
 * Base for data sources that forwards transfer events to registered listeners. Each listener is
 * cast to BandwidthMeter, so only BandwidthMeter instances can be added without a failing cast on
 * the next transfer. transferStarted stores the DataSpec that bytesTransferred and transferEnded
 * then read, so it must run first; transferEnded clears it again. Meters change only when the
 * source was built with isNetwork true and the spec's flags lack the bit valued 8. Each meter is
 * locked while its counters change.
 */
package app.datasource;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import android.os.SystemClock;

import androidx.media3.common.util.Util;

import androidx.media3.common.util.Assertions;

import bandwidth.BandwidthMeter;

import java.util.ArrayList;
import java.util.Objects;

public abstract class BaseDataSource implements DataSource {

    public final boolean isNetwork;

    /**
     * Raw list; addTransferListener refuses duplicates and keeps listenerCount equal to its size.
     */
    public final ArrayList listeners;

    public int listenerCount;

    public DataSpec dataSpec;

    public BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
        listeners = new ArrayList<>(/* initialCapacity= */ 1);
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        Objects.requireNonNull(transferListener);
        if (!listeners.contains(transferListener)) {
            listeners.add(transferListener);
            listenerCount++;
        }
    }

    public final void transferInitializing() {
        for (int i = 0; i < listenerCount; i++) {
            // only checks that each listener is present
            ((TransferListener) listeners.get(i)).getClass();
        }
    }

    public final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        for (int i = 0; i < listenerCount; i++) {
            BandwidthMeter meter = (BandwidthMeter) listeners.get(i);
            synchronized (meter) {
                if (isNetwork && (dataSpec.flags & 8) != 8) {
                    // The first active stream on a meter starts its sample clock; later streams
                    // join the sample already open.
                    if (meter.streamCount == 0) {
                        meter.clock.getClass();
                        meter.sampleStartTime = SystemClock.elapsedRealtime();
                    }
                    meter.streamCount++;
                }
            }
        }
    }

    public final void bytesTransferred(int bytesTransferred) {
        DataSpec spec = this.dataSpec;
        int i = Util.SDK_INT;
        for (int i1 = 0; i1 < listenerCount; i1++) {
            BandwidthMeter meter = (BandwidthMeter) listeners.get(i1);
            synchronized (meter) {
                if (isNetwork && (spec.flags & 8) != 8) {
                    meter.sampleBytes += (long) bytesTransferred;
                }
            }
        }
    }

    public final void transferEnded() {
        DataSpec spec = this.dataSpec;
        int i = Util.SDK_INT;
        for (int i1 = 0; i1 < listenerCount; i1++) {
            BandwidthMeter meter = (BandwidthMeter) listeners.get(i1);
            synchronized (meter) {
                if (isNetwork && (spec.flags & 8) != 8) {
                    // Each end must pair with an earlier counted start, otherwise checkState
                    // throws.
                    Assertions.checkState(meter.streamCount > 0);
                    meter.clock.getClass();
                    long nowMs = SystemClock.elapsedRealtime();
                    int sampleElapsedMs = (int) (nowMs - meter.sampleStartTime);
                    meter.totalElapsedTime += (long) sampleElapsedMs;
                    long sampleBytes = meter.sampleBytes;
                    meter.totalBytes = meter.totalBytes + sampleBytes;
                    // With zero elapsed milliseconds no sample is taken, and sampleBytes and
                    // sampleStartTime carry over to the next end.
                    if (sampleElapsedMs > 0) {
                        // Bits per second from bytes and milliseconds, weighted by the square root
                        // of the bytes: 125000 bytes over 500 ms give 125000 * 8000 / 500 =
                        // 2,000,000 with weight 353.
                        meter.estimator.addSample(sampleBytes * 8000.0F / sampleElapsedMs, (int) Math.sqrt(sampleBytes));
                        // The estimate is published only once the meter has seen at least 2000 ms
                        // or 524288 bytes in total; before that, bitrateEstimate keeps its earlier
                        // value.
                        if (meter.totalElapsedTime >= 2000L || meter.totalBytes >= 524288L) {
                            meter.bitrateEstimate = (long) meter.estimator.getEstimate();
                        }
                        meter.notifySample(sampleElapsedMs, meter.sampleBytes, meter.bitrateEstimate);
                        meter.sampleStartTime = nowMs;
                        meter.sampleBytes = 0L;
                    }
                    meter.streamCount--;
                }
            }
        }
        dataSpec = null;
    }
}
