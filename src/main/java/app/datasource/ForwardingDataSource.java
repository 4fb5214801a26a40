/*
 * Wraps another data source and passes every call through. Along the way it keeps a running count
 * of bytes read and the URI the upstream reports after open.
 */
package app.datasource;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public final class ForwardingDataSource implements DataSource {

    public final DataSource upstream;

    /**
     * Total over every read of this wrapper; close does not reset it, so it keeps growing across
     * reopenings.
     */
    public long bytesRead;

    public Uri uri = Uri.EMPTY;

    public ForwardingDataSource(DataSource dataSource) {
        upstream = Objects.requireNonNull(dataSource);
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        Objects.requireNonNull(transferListener);
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Set before opening so that uri holds the requested address even if upstream.open throws.
        // After success it is replaced by the upstream's URI, which must be non-null.
        uri = dataSpec.uri;
        long result = upstream.open(dataSpec);
        uri = Objects.requireNonNull(getUri());
        // headers are queried but not kept
        getResponseHeaders();
        return result;
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        int bytesRead = upstream.read(target, offset, length);
        // End of input (-1) is not added to the count.
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
        }
        return bytesRead;
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }
}
