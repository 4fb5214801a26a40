/*
 * Process-wide static state with no instances; both fields are plain statics, with no locking or
 * volatile, read and written directly by other code.
 */
package screenshot;

import java.io.File;

/**
 * The screenshot the user took to share in the chat: the capture flow keeps the file here (null when
 * the capture failed), and the chat screen's "checkandshareScreenshot" broadcast uploads it once
 * the share is pending, then clears both.
 */
public final class DebugFlags {

    public static File screenshotFile;

    public static boolean isScreenshotPending;

    private DebugFlags() {
    }
}
