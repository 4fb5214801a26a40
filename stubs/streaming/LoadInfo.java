// Stand-in for media3 RTSP (not served): the load of one RTSP track: its transport, once the data
// channel is open, and the media period it belongs to.
package streaming;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LoadInfo {
    public String transport;
    public final Period period;

    public LoadInfo(Period period) {
        this.period = period;
        period.loadInfos.add(this);
    }

    /** The RTSP media period: its client, whether data comes over TCP, and its track loads. */
    public static final class Period {
        public final Client client = new Client();
        public boolean usingTcp;
        public boolean tracksReady;
        final List<LoadInfo> loadInfos = new ArrayList<>();

        /** The tracks are set up once every track load has its transport. */
        public void setupTracksIfReady() {
            for (LoadInfo info : loadInfos) {
                if (info.transport == null) {
                    return;
                }
            }
            // Only sets the flag; media3 instead has the RTSP client set up the selected tracks.
            tracksReady = true;
        }
    }

    /** The RTSP client of a period. */
    public static final class Client {
        public final ControlChannel controlChannel = new ControlChannel();
    }

    /** The RTSP control connection: listeners for interleaved data by channel. */
    public static final class ControlChannel {
        public final Map<Integer, Object> interleavedListeners = new ConcurrentHashMap<>();
    }
}
