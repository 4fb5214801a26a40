/*
 * Static wrappers around Android platform types: build a recents-screen task description, create a
 * WebView tracing configuration builder, and check by cast that an object is an image decoder
 * source.
 */
package app.graphics;

import android.app.ActivityManager;
import android.graphics.ImageDecoder;
import android.webkit.TracingConfig;

public abstract class PlatformHelpers {

    public static ActivityManager.TaskDescription createTaskDescription(int primaryColor, String label) {
        // Arguments go in label, icon resource, color order, with the icon resource left as 0.
        return new ActivityManager.TaskDescription(label, 0, primaryColor);
    }

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    // Fails with a ClassCastException when the argument is not an ImageDecoder.Source.
    public static void requireImageSource(Object source) {
        ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
    }
}
