/*
 * A static-only helper whose one method converts a dp elevation to pixels and sets it on the view.
 * It tints the shadow only when a colour is given and the device runs API 28 or later.
 */
package android.support.v4.media.session;

import android.os.Build;
import android.view.View;

import dimens.DimenUtils;

/**
 * The SDK's own elevation helper that the build moved into this package: lifts a view by a
 * number of dp, so that it casts its shadow.
 */
public final class ElevationHelper {

    private ElevationHelper() {
    }

    /**
     * Sets the view's elevation to elevationDp dp. shadowColor, when given, colours the shadow
     * (from API 28). defaultsMask is the mask of the arguments the caller left at their defaults
     * (null, the value such callers pass).
     */
    public static void applyElevation(View view, int elevationDp, Integer shadowColor, int defaultsMask) {
        view.setElevation(DimenUtils.dpToPxFloat(elevationDp));
        // The outline shadow colour setters exist only from API 28, so older devices keep the
        // default shadow colour.
        if (shadowColor != null && Build.VERSION.SDK_INT >= 28) {
            view.setOutlineAmbientShadowColor(shadowColor);
            view.setOutlineSpotShadowColor(shadowColor);
        }
    }
}
