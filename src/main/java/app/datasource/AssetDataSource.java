/*
 * Streams one app asset through AssetManager as a data source. open resolves the URI path, skips
 * to the requested position and sets how many bytes remain; read hands out chunks capped by that
 * count; close releases the stream. The BaseDataSource hooks run in the order initializing,
 * started, bytes per read, ended. Because this source passes isNetwork false, those hooks never
 * change a bandwidth meter. open must come before read, and close may also be called after a
 * failed open.
 */
package app.datasource;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.AssetDataSource.AssetDataSourceException;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class AssetDataSource extends BaseDataSource {

    public final AssetManager assets;
    public Uri uri;
    public InputStream inputStream;
    /**
     * Bytes left to return, or -1 when the asset length is unknown; read reports end of input once
     * this reaches 0.
     */
    public long remainingBytes;
    /**
     * True only between a successful open and close, so transferEnded runs once per started
     * transfer.
     */
    public boolean opened;

    public AssetDataSource(Context context) {
        super(/* isNetwork= */ false);
        assets = context.getAssets();
    }

    @Override
    public long open(DataSpec dataSpec) throws AssetDataSourceException {
        try {
            Uri uri = dataSpec.uri;
            long position = dataSpec.position;
            this.uri = uri;
            String path = Objects.requireNonNull(uri.getPath());
            if (path.startsWith("/android_asset/")) {
                path = path.substring(15);
            } else if (path.startsWith("/")) {
                path = path.substring(1);
            }
            transferInitializing();
            inputStream = assets.open(path, AssetManager.ACCESS_RANDOM);
            long skipped = inputStream.skip(position);
            // A short skip means the position lies past the end of the asset; it is reported with
            // code 2008.
            if (skipped < position) {
                throw new AssetDataSourceException(null, 2008);
            }
            if (dataSpec.length != -1L) {
                remainingBytes = dataSpec.length;
            } else {
                remainingBytes = inputStream.available();
                // available() returning Integer.MAX_VALUE is taken to mean the length is unknown.
                if (remainingBytes == Integer.MAX_VALUE) {
                    remainingBytes = -1L;
                }
            }
        } catch (AssetDataSourceException exception) {
            throw exception;
        } catch (FileNotFoundException exception) {
            throw new AssetDataSourceException(exception, 2005);
        } catch (IOException exception) {
            throw new AssetDataSourceException(exception, 2000);
        }
        opened = true;
        transferStarted(dataSpec);
        return remainingBytes;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws AssetDataSourceException {
        if (readLength == 0) {
            return 0;
        } else if (remainingBytes == 0) {
            return -1;
        }

        int bytesRead = 0;
        try {
            // Caps the request at what remains: with 100 bytes left and readLength 4096, only 100
            // bytes are asked for.
            int bytesToRead = (int) (remainingBytes != -1L ? Math.min(remainingBytes, readLength) : readLength);
            bytesRead = inputStream.read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new AssetDataSourceException(e, 2000);
        }

        if (bytesRead == -1) {
            return -1;
        } else {
            if (remainingBytes != -1L) {
                remainingBytes -= bytesRead;
            }
            bytesTransferred(bytesRead);
            return bytesRead;
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws AssetDataSourceException {
        uri = null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new AssetDataSourceException(e, 2000);
        } finally {
            inputStream = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }
}
