/*
 * Pairs the launcher's horizontal and vertical screen sides, either of which may be null;
 * MobilistenToggleFAB.expand reads the vertical side to choose which way the action buttons slide.
 */
package com.zoho.livechat.android.modules.common.ui.views

/**
 * Where the toggle button's action buttons open: the horizontal and vertical side of the screen
 * the launcher sits on.
 */
data class FabsVisibility(
    @JvmField val horizontalSide: MobilistenToggleFAB.HorizontalSide?,
    @JvmField val verticalSide: MobilistenToggleFAB.VerticalSide?
) {
    /**
     * For example withSides(null, Start, Bottom) gives FabsVisibility(Start, Bottom); a non-null
     * input is copied, not changed.
     */
    companion object {
        /** [visibility] with its sides replaced; a null [visibility] gives the two sides alone. */
        @JvmStatic
        fun withSides(
            visibility: FabsVisibility?,
            horizontalSide: MobilistenToggleFAB.HorizontalSide,
            verticalSide: MobilistenToggleFAB.VerticalSide
        ): FabsVisibility = visibility?.copy(horizontalSide = horizontalSide, verticalSide = verticalSide)
            ?: FabsVisibility(horizontalSide, verticalSide)
    }
}
