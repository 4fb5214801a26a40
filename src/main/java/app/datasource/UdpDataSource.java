/*
 * Receives UDP datagrams on a socket bound to the host and port in the URI, and serves them as a
 * byte stream of unknown length. open joins the multicast group when the address is a multicast
 * one. read takes one datagram into a shared 2000-byte buffer and hands it out over as many calls
 * as needed. close leaves the group and closes the socket. Since isNetwork is true, each received
 * datagram's length is counted by the registered meters.
 */
package app.datasource;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.Objects;

public final class UdpDataSource extends BaseDataSource {

    public final int timeoutMillis;
    public final byte[] buffer;
    public final DatagramPacket packet;
    public Uri uri;
    public DatagramSocket socket;
    public MulticastSocket multicastSocket;
    public InetAddress group;
    public boolean opened;
    /**
     * Bytes of the current datagram not yet returned; 0 makes the next read wait for a new
     * datagram.
     */
    public int remainingBytes;

    public UdpDataSource(int socketTimeoutMillis) {
        super(true);
        this.timeoutMillis = socketTimeoutMillis;
        // DatagramPacket cuts datagrams longer than 2000 bytes down to the buffer size.
        buffer = new byte[2000];
        packet = new DatagramPacket(buffer, 0, 2000);
    }

    @Override
    public long open(DataSpec dataSpec) throws UdpDataSourceException {
        uri = dataSpec.uri;
        String host = uri.getHost();
        Objects.requireNonNull(host);
        int port = uri.getPort();
        transferInitializing();
        try {
            group = InetAddress.getByName(host);
            InetSocketAddress socketAddress = new InetSocketAddress(group, port);
            if (group.isMulticastAddress()) {
                multicastSocket = new MulticastSocket(socketAddress);
                multicastSocket.joinGroup(group);
                socket = multicastSocket;
            } else {
                socket = new DatagramSocket(socketAddress);
            }
            // receive then fails with SocketTimeoutException after this many milliseconds, which
            // is mapped to code 2002; a value of 0 waits without limit.
            socket.setSoTimeout(timeoutMillis);
        } catch (SecurityException e) {
            throw new UdpDataSourceException(e, 2006);
        } catch (IOException e) {
            throw new UdpDataSourceException(e, 2001);
        }
        opened = true;
        transferStarted(dataSpec);
        return -1L;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws UdpDataSourceException {
        if (length == 0) {
            return 0;
        }
        if (remainingBytes == 0) {
            try {
                Objects.requireNonNull(socket).receive(packet);
            } catch (SocketTimeoutException e) {
                throw new UdpDataSourceException(e, 2002);
            } catch (IOException e) {
                throw new UdpDataSourceException(e, 2001);
            }
            remainingBytes = packet.getLength();
            bytesTransferred(remainingBytes);
        }
        // Offset into the current datagram. For a 1316-byte packet read 500 bytes at a time, the
        // second call starts at 1316 - 816 = 500, and the third returns the last 316.
        int packetOffset = packet.getLength() - remainingBytes;
        int bytesToRead = Math.min(remainingBytes, length);
        System.arraycopy(this.buffer, packetOffset, buffer, offset, bytesToRead);
        remainingBytes -= bytesToRead;
        return bytesToRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;
        if (multicastSocket != null) {
            try {
                // A failure to leave the group is ignored, so the socket is still closed.
                multicastSocket.leaveGroup(Objects.requireNonNull(group));
            } catch (IOException e) {
                // do nothing
            }
            multicastSocket = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        group = null;
        // Clearing this makes the first read after reopening wait for a fresh datagram rather than
        // serve leftover bytes.
        remainingBytes = 0;
        if (opened) {
            opened = false;
            transferEnded();
        }
    }
}
