/*
 * Applies one typeface to both drawing and measuring, so text is laid out with the same widths it
 * is drawn with; any style the typeface lacks is imitated with fake bold and a skew.
 */
package utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Writes the text it covers in the given typeface (keeping any bold or italic the text asks for). */
public final class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        if (typeface == null) {
            return;
        }
        Typeface old = paint.getTypeface();
        int oldStyle = old != null ? old.getStyle() : Typeface.NORMAL;
        // What the typeface cannot show of the wanted style is faked.
        int fake = oldStyle & ~typeface.getStyle();
        // Example: text asking for BOLD_ITALIC with a bold-only typeface gives fake = ITALIC, so
        // only the skew is added.
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
