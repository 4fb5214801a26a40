// Stand-in for media3 RTSP (not served): a loader of one RTP stream; its listener holds the load
// info the loader belongs to.
package streaming;

public final class RtpLoader {
    public final Listener listener;

    public RtpLoader(LoadInfo loadInfo) {
        this.listener = new Listener(loadInfo);
    }

    public static final class Listener {
        public final Object target;

        Listener(Object target) {
            this.target = target;
        }
    }
}
