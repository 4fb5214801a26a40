/*
 * Draws a centred row of dots, one per page, and highlights the current one. The attached
 * presenter calls setDotCount and setCurrentPosition as the list changes. The count drives both
 * measuring and drawing, while the position only repaints. Both setters skip the work when nothing
 * changed.
 */
package com.zoho.commons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import pager.PagerPresenter;

/**
 * The dots under a horizontally paged list (a display card's elements): one dot per page, the
 * current page's dot in the selected colour. A pager presenter (pager.PagerPresenter) attached
 * with {@link #b} keeps the count and the current page in step with the list.
 */
public final class PagerScrollingIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private final int spacing;
    private final int dotColor = Color.LTGRAY;
    private final int selectedDotColor = Color.DKGRAY;
    private int dotCount;
    private int currentPosition;
    private PagerPresenter attacher;

    public PagerScrollingIndicator(Context context) {
        this(context, null);
    }

    public PagerScrollingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are fixed from the display density at construction: at a density of 2.0, the 6 dp
        // dot is 12 px and the 4 dp gap is 8 px.
        dotSize = Math.round(6 * density);
        spacing = Math.round(4 * density);
    }

    /** Attaches the indicator to pager through attacher, detaching the one attached before. */
    public void b(Object pager, PagerPresenter attacher) {
        // Detaching the previous presenter first keeps two presenters from driving the same
        // indicator.
        if (this.attacher != null) {
            this.attacher.detachFromPager();
        }
        this.attacher = attacher;
        // attacher must not be null, since attachToPager is called on it.
        attacher.attachToPager(this, pager);
    }

    /** How many dots there are (pages); the current dot is kept within them. */
    public void setDotCount(int count) {
        if (count == dotCount) {
            return;
        }
        // A negative count is stored as 0.
        dotCount = Math.max(count, 0);
        // A count that shrinks below the current page moves the current dot to the last one:
        // position 5 with a new count of 3 becomes 2.
        if (currentPosition >= dotCount) {
            currentPosition = Math.max(dotCount - 1, 0);
        }
        // requestLayout is needed because the width depends on the count; invalidate alone would
        // redraw at the old size.
        requestLayout();
        invalidate();
    }

    /** Marks the dot of that page as the current one; a page outside the dots is ignored. */
    public void setCurrentPosition(int position) {
        // Positions are checked against the current count, so the count must be set before the
        // position of a newly added page.
        if (position < 0 || position >= dotCount || position == currentPosition) {
            return;
        }
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is n dots and n-1 gaps: 3 dots of 12 px with 8 px gaps give 36 + 16 = 52 px,
        // plus padding. The height is one dot plus padding.
        int width = dotCount == 0 ? 0 : dotCount * dotSize + (dotCount - 1) * spacing;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only more than one page needs dots.
        if (dotCount <= 1) {
            return;
        }
        float radius = dotSize / 2f;
        float width = dotCount * dotSize + (dotCount - 1) * spacing;
        // The row is centred within the whole view width, so unequal left and right padding does
        // not shift the dots. x starts at the first dot's centre.
        float x = (getWidth() - width) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i == currentPosition ? selectedDotColor : dotColor);
            canvas.drawCircle(x, y, radius, paint);
            x += dotSize + spacing;
        }
    }
}
