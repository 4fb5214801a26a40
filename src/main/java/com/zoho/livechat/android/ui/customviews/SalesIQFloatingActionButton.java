package com.zoho.livechat.android.ui.customviews;

import themes.DrawableCompat;

import shape.CornerSize;
import shape.EdgeTreatment;
import shape.ShapeAppearanceBuilder;
import shape.ShapeAppearanceModel;

import dimens.DimenUtils;

import treatment.TreatmentFactory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.media.session.ElevationHelper;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Floating action button whose four corners share one radius, kept in cornerSize in dp and turned
 * into pixels only when it is applied to the shape.
 */
public final class SalesIQFloatingActionButton extends FloatingActionButton {
    public float cornerSize;

    public SalesIQFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The default radius is 16 dp, and the shadow set below uses half of it, 8.
        this.cornerSize = 16.0f;
        setImageTintList(ColorStateList.valueOf(DrawableCompat.getThemeColor(context, 2130904404, -1.0f)));
        EdgeTreatment edgeTreatment = new EdgeTreatment(0);
        EdgeTreatment edgeTreatment2 = new EdgeTreatment(0);
        EdgeTreatment edgeTreatment3 = new EdgeTreatment(0);
        EdgeTreatment edgeTreatment4 = new EdgeTreatment(0);
        // Converted once and shared by all four corners so that they stay equal.
        float dpToPx = DimenUtils.dpToPx(this.cornerSize);
        DimenUtils createCornerTreatment = TreatmentFactory.createCornerTreatment(0);
        ShapeAppearanceBuilder.validateCornerTreatment(createCornerTreatment);
        ShapeAppearanceBuilder.validateCornerTreatment(createCornerTreatment);
        ShapeAppearanceBuilder.validateCornerTreatment(createCornerTreatment);
        ShapeAppearanceBuilder.validateCornerTreatment(createCornerTreatment);
        CornerSize cornerSize = new CornerSize(dpToPx);
        CornerSize cornerSize2 = new CornerSize(dpToPx);
        CornerSize cornerSize3 = new CornerSize(dpToPx);
        CornerSize cornerSize4 = new CornerSize(dpToPx);
        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel(0);
        shapeAppearanceModel.topLeftCorner = createCornerTreatment;
        shapeAppearanceModel.topRightCorner = createCornerTreatment;
        shapeAppearanceModel.bottomRightCorner = createCornerTreatment;
        shapeAppearanceModel.bottomLeftCorner = createCornerTreatment;
        shapeAppearanceModel.topLeftCornerSize = cornerSize;
        shapeAppearanceModel.topRightCornerSize = cornerSize2;
        shapeAppearanceModel.bottomRightCornerSize = cornerSize3;
        shapeAppearanceModel.bottomLeftCornerSize = cornerSize4;
        shapeAppearanceModel.topEdge = edgeTreatment;
        shapeAppearanceModel.rightEdge = edgeTreatment2;
        shapeAppearanceModel.bottomEdge = edgeTreatment3;
        shapeAppearanceModel.leftEdge = edgeTreatment4;
        setShapeAppearanceModel(shapeAppearanceModel);
        setBackgroundTintList(ColorStateList.valueOf(DrawableCompat.getThemeColor(context, 2130904396, -1.0f)));
        // Elevation follows the radius: cornerSize / 2 cut to an int, so 16 dp gives 8 and 5 dp
        // gives 2.
        ElevationHelper.applyElevation(this, (int) (this.cornerSize / 2), null, 30);
    }

    public final float getCornerSizeInDp() {
        return this.cornerSize;
    }

    /**
     * Only stores the value. The drawn shape and elevation keep the old radius until
     * setCustomCornerRadius runs.
     */
    public final void setCornerSizeInDp(float f) {
        this.cornerSize = f;
    }

    /**
     * Starts from the current shape model so that only the four corner sizes are replaced, and it
     * also updates cornerSize.
     */
    public final void setCustomCornerRadius(float dpSize) {
        this.cornerSize = dpSize;
        ShapeAppearanceModel shapeAppearanceModel = getShapeAppearanceModel();
        float dpToPx = DimenUtils.dpToPx(dpSize);
        ShapeAppearanceBuilder builder = shapeAppearanceModel.toBuilder();
        builder.topLeftCornerSize = new CornerSize(dpToPx);
        builder.topRightCornerSize = new CornerSize(dpToPx);
        builder.bottomRightCornerSize = new CornerSize(dpToPx);
        builder.bottomLeftCornerSize = new CornerSize(dpToPx);
        setShapeAppearanceModel(builder.build());
        // Uses the same elevation rule as the constructor: half the dp size, cut to an int.
        ElevationHelper.applyElevation(this, (int) (dpSize / 2), null, 30);
    }
}
