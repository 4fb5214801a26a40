/*
 * Creates HttpURLConnections for attachment requests with the SDK's common settings; the caller
 * sets the method, writes any body and connects.
 */
package net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import config.AppConfig;
import requests.AttachmentRequest;

/** Opens the connections of the SDK's file requests. */
public final class ConnectionHelper {

    private ConnectionHelper() {
    }

    /**
     * An unconnected connection for the request's address (with its query), sending the SDK's
     * X-Pex-Agent header, with 30-second timeouts; it follows redirects as [followRedirects] says
     * and uses the HTTP cache as [useCaches] says.
     */
    public static HttpURLConnection openConnection(AttachmentRequest request, boolean followRedirects, boolean useCaches) throws IOException {
        // openConnection only builds the connection, and the cast assumes the request's address is
        // http or https.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.toUrl()).openConnection();
        conn.setInstanceFollowRedirects(followRedirects);
        conn.setUseCaches(useCaches);
        // Both timeouts are in milliseconds: after 30 seconds without connecting or reading, the
        // call throws SocketTimeoutException.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("X-Pex-Agent", AppConfig.getPexAgent(false));
        return conn;
    }
}
