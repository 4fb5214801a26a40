/*
 * Maps a MIME type to a clipboard format: "text/plain" yields PLAIN_TEXT, the only constant, and
 * any other value, null included, throws NoSuchFieldException.
 */
package io.flutter.services;

public enum ClipboardFormat {
    PLAIN_TEXT;

    public static ClipboardFormat fromMimeType(String mimeType) throws NoSuchFieldException {
        for (ClipboardFormat format : values()) {
            if ("text/plain".equals(mimeType)) {
                return format;
            }
        }
        throw new NoSuchFieldException("No such ClipboardContentFormat: " + mimeType);
    }
}
