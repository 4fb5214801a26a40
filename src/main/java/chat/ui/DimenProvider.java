/*
 * Supplies card dimensions lazily as Kotlin no-argument functions. Each shared constant holds a
 * kind code, and invoke switches on it to return either a pixel float or an eight-value radius
 * array, computed again on every call. Fixed sizes come from DimenUtils dp conversions, and corner
 * radii come from BaseMessageViewHolder.
 */
package chat.ui;

import dimens.DimenUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DimenProvider extends Lambda implements Function0 {
    public static final DimenProvider DP_10 = new DimenProvider(0, 0);
    public static final DimenProvider SMALL_RADIUS = new DimenProvider(0, 1);
    public static final DimenProvider DP_12 = new DimenProvider(0, 2);
    public static final DimenProvider MEDIUM_RADIUS = new DimenProvider(0, 3);
    public static final DimenProvider DP_16 = new DimenProvider(0, 4);
    public static final DimenProvider DP_20 = new DimenProvider(0, 5);
    public static final DimenProvider LARGE_RADIUS = new DimenProvider(0, 6);
    public static final DimenProvider DP_8 = new DimenProvider(0, 7);
    public static final DimenProvider TOP_CORNER_RADII = new DimenProvider(0, 8);
    public static final DimenProvider LARGE_TOP_CORNER_RADII = new DimenProvider(0, 9);
    /**
     * Selects the branch in invoke; any value other than 0 to 8 takes the default branch.
     */
    public final int kind;

    public DimenProvider(int arity, int kind) {
        // Every constant passes arity 0, matching Function0.
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return DimenUtils.dpToPxFloat(10);
            case 1:
                return (float)BaseMessageViewHolder.getCornerRadiusSmall();
            case 2:
                return DimenUtils.dpToPxFloat(12);
            case 3:
                return (float)BaseMessageViewHolder.getCornerRadiusMedium();
            case 4:
                return DimenUtils.dpToPxFloat(16);
            case 5:
                return DimenUtils.dpToPxFloat(20);
            case 6:
                // The large radius is truncated to a whole number before it becomes a float again,
                // so a value of 12.5 becomes 12.0.
                return (float)((Number)BaseMessageViewHolder.cornerRadiusLarge.getValue()).intValue();
            case 7:
                return DimenUtils.dpToPxFloat(8);
            case 8:
                // Read as an Android corner-radii array (x,y pairs for top-left, top-right,
                // bottom-right, bottom-left), this rounds the top two corners and leaves the
                // bottom ones square.
                return new float[]{BaseMessageViewHolder.getTopCornerRadius(), BaseMessageViewHolder.getTopCornerRadius(), BaseMessageViewHolder.getTopCornerRadius(), BaseMessageViewHolder.getTopCornerRadius(), 0.0f, 0.0f, 0.0f, 0.0f};
            default:
                return new float[]{BaseMessageViewHolder.getTopCornerRadiusLarge(), BaseMessageViewHolder.getTopCornerRadiusLarge(), BaseMessageViewHolder.getTopCornerRadiusLarge(), BaseMessageViewHolder.getTopCornerRadiusLarge(), 0.0f, 0.0f, 0.0f, 0.0f};
        }
    }
}
