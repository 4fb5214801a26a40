package support;

import android.graphics.Rect;

/**
 * Stands in for an unidentified library class that flags/ChatActionHandler.java uses: a holder of
 * two objects, made for a kind picked by its constructor arguments. findLibraryEntry (kind 23)
 * keeps an opened APK and the library's entry in it; updateCardPadding reads a card's background
 * drawable (first) and the card view (second) from it and hands it the card's shadow padding.
 */
public class PairHolder {
    public final int kind;
    public Object first;
    public Object second;
    /** The shadow padding last set: left, top, right, bottom. */
    public final Rect shadowPadding = new Rect();

    public PairHolder(char unused, int kind) {
        this.kind = kind;
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        shadowPadding.set(left, top, right, bottom);
    }
}
