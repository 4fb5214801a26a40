/*
 * Floating action button whose four corners share one rounded treatment and one size, set in dp
 * and converted with DimenUtils.dpToPx. The constructor applies theme colors for icon and
 * background, builds the shape from a default of 16, and sets an elevation of half the corner
 * size. setCustomCornerRadius later replaces only the corner sizes and elevation, keeping the rest
 * of the shape.
 */
package com.zoho.livechat.android.ui.customviews;

import theme.ThemeUtils;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import dimens.DimenUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.media.session.ElevationHelper;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class SalesIQFloatingActionButton extends FloatingActionButton {
    /**
     * Corner size in the unconverted dp units the setters take; the constructor starts it at 16.
     */
    public float cornerSize;

    public SalesIQFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.cornerSize = 16.0f;
        setImageTintList(ColorStateList.valueOf(ThemeUtils.getThemeColor(context, 2130904404, -1.0f)));
        // Four default EdgeTreatment objects leave every side straight.
        EdgeTreatment edgeTreatment = new EdgeTreatment();
        EdgeTreatment edgeTreatment2 = new EdgeTreatment();
        EdgeTreatment edgeTreatment3 = new EdgeTreatment();
        EdgeTreatment edgeTreatment4 = new EdgeTreatment();
        float dpToPx = DimenUtils.dpToPx(this.cornerSize);
        // One RoundedCornerTreatment instance is shared by all four corners; the sizes are
        // separate objects with the same pixel value.
        CornerTreatment createCornerTreatment = new RoundedCornerTreatment();
        AbsoluteCornerSize cornerSize = new AbsoluteCornerSize(dpToPx);
        AbsoluteCornerSize cornerSize2 = new AbsoluteCornerSize(dpToPx);
        AbsoluteCornerSize cornerSize3 = new AbsoluteCornerSize(dpToPx);
        AbsoluteCornerSize cornerSize4 = new AbsoluteCornerSize(dpToPx);
        ShapeAppearanceModel.Builder shapeAppearanceModel = new ShapeAppearanceModel.Builder();
        shapeAppearanceModel.setTopLeftCorner(createCornerTreatment);
        shapeAppearanceModel.setTopRightCorner(createCornerTreatment);
        shapeAppearanceModel.setBottomRightCorner(createCornerTreatment);
        shapeAppearanceModel.setBottomLeftCorner(createCornerTreatment);
        shapeAppearanceModel.setTopLeftCornerSize(cornerSize);
        shapeAppearanceModel.setTopRightCornerSize(cornerSize2);
        shapeAppearanceModel.setBottomRightCornerSize(cornerSize3);
        shapeAppearanceModel.setBottomLeftCornerSize(cornerSize4);
        shapeAppearanceModel.setTopEdge(edgeTreatment);
        shapeAppearanceModel.setRightEdge(edgeTreatment2);
        shapeAppearanceModel.setBottomEdge(edgeTreatment3);
        shapeAppearanceModel.setLeftEdge(edgeTreatment4);
        setShapeAppearanceModel(shapeAppearanceModel.build());
        setBackgroundTintList(ColorStateList.valueOf(ThemeUtils.getThemeColor(context, 2130904396, -1.0f)));
        // Elevation uses the dp field halved and truncated to int: the default 16 gives 8.
        ElevationHelper.applyElevation(this, (int) (this.cornerSize / 2), null, 30);
    }

    public final float getCornerSizeInDp() {
        return this.cornerSize;
    }

    public final void setCornerSizeInDp(float f) {
        // Only stores the value; shape and elevation change only when setCustomCornerRadius is
        // called.
        this.cornerSize = f;
    }

    public final void setCustomCornerRadius(float dpSize) {
        this.cornerSize = dpSize;
        ShapeAppearanceModel shapeAppearanceModel = getShapeAppearanceModel();
        float dpToPx = DimenUtils.dpToPx(dpSize);
        // toBuilder keeps the existing corner treatments and edges, so only the four sizes are
        // replaced.
        ShapeAppearanceModel.Builder builder = shapeAppearanceModel.toBuilder();
        builder.setTopLeftCornerSize(new AbsoluteCornerSize(dpToPx));
        builder.setTopRightCornerSize(new AbsoluteCornerSize(dpToPx));
        builder.setBottomRightCornerSize(new AbsoluteCornerSize(dpToPx));
        builder.setBottomLeftCornerSize(new AbsoluteCornerSize(dpToPx));
        setShapeAppearanceModel(builder.build());
        // Same halving as the constructor, truncated: 10 gives 5, and 7 gives 3.
        ElevationHelper.applyElevation(this, (int) (dpSize / 2), null, 30);
    }
}
