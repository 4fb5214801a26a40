// Stand-in for media3's default bandwidth meter in the form R8 left it: the project's
// app.datasource.BaseDataSource updates its fields itself (the meter's transfer callbacks were
// inlined there), so the callbacks here do nothing. It estimates the bitrate from the samples the
// data source adds (a sliding median, media3's SlidingPercentile) and tells its event listeners
// of each sample; as media3's BandwidthMeter it can be handed to a player.
package bandwidth;

import android.os.Handler;

import androidx.media3.common.util.Clock;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.SlidingPercentile;

public final class BandwidthMeter implements androidx.media3.exoplayer.upstream.BandwidthMeter, TransferListener {

    /** The median of the samples, each weighted as the data source weighs it. */
    public static final class Estimator {
        private final SlidingPercentile percentile = new SlidingPercentile(DefaultBandwidthMeter.DEFAULT_SLIDING_WINDOW_MAX_WEIGHT);

        public void addSample(float bitsPerSecond, int weight) {
            percentile.addSample(weight, bitsPerSecond);
        }

        public float getEstimate() {
            return percentile.getPercentile(0.5f);
        }
    }

    private final androidx.media3.exoplayer.upstream.BandwidthMeter.EventListener.EventDispatcher eventDispatcher =
            new androidx.media3.exoplayer.upstream.BandwidthMeter.EventListener.EventDispatcher();

    public final Clock clock = Clock.DEFAULT;
    public final Estimator estimator = new Estimator();
    /** Transfers under way (network ones) and the sample they add to. */
    public int streamCount;
    public long sampleStartTime;
    public long sampleBytes;
    public long totalElapsedTime;
    public long totalBytes;
    public long bitrateEstimate = DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE;

    /** Tells the event listeners of a sample of elapsedMs and bytes, and of the estimate. */
    public void notifySample(int elapsedMs, long bytes, long bitrateEstimate) {
        eventDispatcher.bandwidthSample(elapsedMs, bytes, bitrateEstimate);
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public TransferListener getTransferListener() {
        return this;
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        eventDispatcher.addListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        eventDispatcher.removeListener(eventListener);
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }
}
