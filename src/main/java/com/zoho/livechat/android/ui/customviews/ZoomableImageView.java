/*
 * Keeps one Matrix, zoomMatrix, that maps the image into the view's content area. fitImage
 * rebuilds it from scratch on setupZoom, a new drawable or a new size; onScale multiplies it about
 * the pinch focus; onTouchEvent translates it by the movement of the touch centre. After each
 * scale or pan, keepInBounds pushes it back against the edges before setImageMatrix shows it. zoom
 * tracks only the user's factor over the fit, kept between 1 and MAX_ZOOM, while imageWidth and
 * imageHeight give keepInBounds the rectangle to map.
 */
package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the image viewer and the file preview that the user can pinch to zoom and drag to
 * pan. Until setupZoom is called it is a plain image view; after it, the image is drawn through
 * the view's own matrix: fitted and centred, zoomable from that fit up to MAX_ZOOM times, and
 * never dragged away from the view's edges.
 */
public class ZoomableImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /** The largest zoom, as a multiple of the fitted size. */
    private static final float MAX_ZOOM = 4.0f;

    /**
     * When set, the image is scaled up or down until it fills the view's width or height; when
     * cleared, only an image larger than the view is scaled down, a smaller one keeps its size.
     * Read when the image is fitted (setupZoom, a new image, a new view size).
     */
    public boolean fitToScreen;

    private final Matrix zoomMatrix = new Matrix();

    /** The pinch detector; null until setupZoom. */
    private ScaleGestureDetector scaleDetector;

    /** The user's zoom over the fitted size, 1 when fitted. */
    private float zoom = 1.0f;

    /** The size of the image the matrix was fitted to. */
    private float imageWidth;
    private float imageHeight;

    /** The centre of the touching pointers at the last touch event, for panning. */
    private float lastX;
    private float lastY;

    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns zooming on: the image is drawn through the zoom matrix and fitted to the view. */
    public void setupZoom(Context context) {
        // ImageView applies the image matrix only with ScaleType.MATRIX; with any other scale type
        // zoomMatrix would be ignored.
        setScaleType(ScaleType.MATRIX);
        // Creating the detector is what switches zoom on, since the other methods test
        // scaleDetector for null.
        scaleDetector = new ScaleGestureDetector(context, this);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can set an image before this class's fields exist; zoom is not
        // set up then.
        if (scaleDetector != null) {
            // A new image is refitted, which also drops the user's zoom.
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (scaleDetector != null) {
            fitImage();
        }
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Scales the image to its fitted size, centres it and drops the user's zoom. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = contentWidth();
        int viewHeight = contentHeight();
        // Reset before the checks, so with no image or no size the view keeps the identity matrix
        // and zoom 1.
        zoom = 1.0f;
        zoomMatrix.reset();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            setImageMatrix(zoomMatrix);
            return;
        }
        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();
        // A drawable without a size of its own (a colour, for instance) covers the view.
        if (imageWidth <= 0 || imageHeight <= 0) {
            imageWidth = viewWidth;
            imageHeight = viewHeight;
        }
        // Example: a 1080×1920 content area and a 2160×1080 image give min(0.5, 1.78) = 0.5, so
        // the image is drawn at 1080×540 and moved down by (1920 - 540) / 2 = 690.
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        if (!fitToScreen) {
            // Example: a 540×270 image in the same view would scale by 2; without fitToScreen it
            // stays at 1 and is centred at (270, 825).
            scale = Math.min(scale, 1.0f);
        }
        zoomMatrix.postScale(scale, scale);
        zoomMatrix.postTranslate((viewWidth - imageWidth * scale) / 2.0f, (viewHeight - imageHeight * scale) / 2.0f);
        setImageMatrix(zoomMatrix);
    }

    /**
     * Moves the image back inside the view: an image narrower (or lower) than the view is centred
     * on that axis, a larger one may not leave a gap at either edge.
     */
    private void keepInBounds() {
        RectF bounds = new RectF(0.0f, 0.0f, imageWidth, imageHeight);
        zoomMatrix.mapRect(bounds);
        int viewWidth = contentWidth();
        int viewHeight = contentHeight();
        float dx = 0.0f;
        float dy = 0.0f;
        // Example: content 1080 wide and image drawn 2160 wide with left = 100. The image is wider
        // and left > 0, so dx = -100 moves its left edge onto the view's edge.
        if (bounds.width() <= viewWidth) {
            dx = (viewWidth - bounds.width()) / 2.0f - bounds.left;
        } else if (bounds.left > 0.0f) {
            dx = -bounds.left;
        } else if (bounds.right < viewWidth) {
            dx = viewWidth - bounds.right;
        }
        if (bounds.height() <= viewHeight) {
            dy = (viewHeight - bounds.height()) / 2.0f - bounds.top;
        } else if (bounds.top > 0.0f) {
            dy = -bounds.top;
        } else if (bounds.bottom < viewHeight) {
            dy = viewHeight - bounds.bottom;
        }
        zoomMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return false;
        }
        // Example: zoom 3.5 and a pinch factor of 1.5 give 5.25, which is cut to 4, so the matrix
        // grows by 4 / 3.5 ≈ 1.14. Pinching in at zoom 1 gives factor 1 and no change.
        float newZoom = Math.max(1.0f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
        float factor = newZoom / zoom;
        zoom = newZoom;
        // The matrix works in content coordinates, the detector's focus in view coordinates.
        zoomMatrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
        // Scaling about a focus near an edge can pull the image off that edge or off centre;
        // keepInBounds puts it back.
        keepInBounds();
        setImageMatrix(zoomMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before setupZoom, or with no image, touches go to ImageView as usual.
        if (scaleDetector == null || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Every event goes to the detector first, so it keeps following the pointers even when no
        // pinch is under way.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A pointer going up no longer counts towards the centre of the touch.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0.0f;
        float sumY = 0.0f;
        int count = 0;
        // Example: pointers at (100, 200) and (300, 400) centre on (200, 300). When the second
        // lifts, that same event already centres on (100, 200), so the next move does not make the
        // image jump.
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float x = count > 0 ? sumX / count : lastX;
        float y = count > 0 ? sumY / count : lastY;
        // A zoomed image pans with the drag; a fitted one stays where it is.
        if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && zoom > 1.0f) {
            zoomMatrix.postTranslate(x - lastX, y - lastY);
            keepInBounds();
            setImageMatrix(zoomMatrix);
        }
        // Stored on every event, touch-down included, so the first move is measured from where the
        // finger came down.
        lastX = x;
        lastY = y;
        // While zoomed in, the parent (the image pager) must not take a drag as a page swipe.
        ViewParent parent = getParent();
        if (parent != null) {
            // A two-finger touch at the fitted size also blocks interception, so the pager does
            // not take a starting pinch as a swipe.
            parent.requestDisallowInterceptTouchEvent(zoom > 1.0f || event.getPointerCount() > 1);
        }
        super.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, while the call to
        // super above still runs ImageView's own handling.
        return true;
    }
}
