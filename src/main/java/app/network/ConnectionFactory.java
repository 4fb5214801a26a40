package app.network;

import java.io.IOException;
import java.net.HttpURLConnection;

import net.ConnectionHelper;
import requests.AttachmentRequest;

/** Opens the connections of the SDK's REST calls to the chat server (as net.ConnectionHelper does for files). */
public final class ConnectionFactory {

    private ConnectionFactory() {
    }

    /** An unconnected connection to the address, following redirects and using the HTTP cache as told. */
    public static HttpURLConnection open(String url, boolean followRedirects, boolean useCaches) throws IOException {
        return ConnectionHelper.openConnection(new AttachmentRequest(url), followRedirects, useCaches);
    }
}
