// Stand-in for media3 RTSP (not served): the data channel an RTP stream arrives on.
package streaming;

public interface DataChannel {
    /** The listener for data interleaved on the RTSP connection, or null for a UDP channel. */
    Object interleavedListener();

    int localPort();
}
