// Stand-in for the Flutter engine's JNI bridge (the engine is not served). There is no native
// engine here; the font manager it would warm up is the platform's, so prefetching loads the
// platform's default typeface once.
package io.flutter.embedding.engine;

import android.graphics.Typeface;

public final class FlutterJNI {

    /** Loads the default typeface so the first text layout does not wait for it. */
    public void prefetchDefaultFontManager() {
        Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
    }
}
