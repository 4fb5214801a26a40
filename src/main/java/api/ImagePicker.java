/*
 * Turns a path and format arguments into an AttachmentRequest: full addresses are kept as they
 * are, and everything else goes through AppConfig.buildUrl.
 */
package api;

import config.AppConfig;
import requests.AttachmentRequest;

/** Builds the requests that fetch images. */
public final class ImagePicker {

    private ImagePicker() {
    }

    /**
     * A request for an image: an address with a scheme ("http://...") is taken as it is; any
     * other is a path on the chat server, filled in with the arguments (AppConfig.buildUrl).
     */
    public static AttachmentRequest createRequest(String path, Object... args) {
        // The match is case-insensitive: a letter, then letters, digits, +, . or -, then :// and
        // anything after. "avatar/%s" has no :// and goes to buildUrl, and so does null.
        if (path != null && path.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
            // With no args the address is kept verbatim, so a literal % in it is never parsed.
            // With args, Locale.ROOT keeps the formatting independent of the device locale.
            return new AttachmentRequest(args.length == 0 ? path : String.format(java.util.Locale.ROOT, path, args));
        }
        return new AttachmentRequest(AppConfig.buildUrl(path, args));
    }
}
