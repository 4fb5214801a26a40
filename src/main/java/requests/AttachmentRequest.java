/*
 * Builds a GET address from a base URL and parameters kept in a LinkedHashMap. toUrl writes them
 * in insertion order, and a repeated name keeps its first place but takes its last value.
 */
package requests;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request for a file (an image or an attachment): its address and the query parameters
 * added to it, in the order they were added.
 */
public final class AttachmentRequest {
    public final String url;
    public final Map<String, String> parameters = new LinkedHashMap<>();

    public AttachmentRequest(String url) {
        this.url = url;
    }

    /** Adds a query parameter; a null value is left out. */
    public AttachmentRequest addParameter(String name, String value) {
        if (name != null && value != null) {
            parameters.put(name, value);
        }
        return this;
    }

    /** The address with the parameters as its URL-encoded query. */
    public String toUrl() {
        if (parameters.isEmpty()) {
            return url;
        }
        StringBuilder out = new StringBuilder(url);
        // Example: "a?x=1" with b=2 gives "a?x=1&b=2", while "a" gives "a?b=2"; URLEncoder writes
        // a space as "+".
        char separator = url.indexOf('?') >= 0 ? '&' : '?';
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                out.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
