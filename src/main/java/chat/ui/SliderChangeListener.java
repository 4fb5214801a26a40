/*
 * Updates a slider card's selected-value text when its slider changes. Type 0 handles the single
 * Slider by passing the index to SliderCardHolder.showSelectedValue; any other type reads both
 * RangeSlider thumbs and shows their values as a range.
 */
package chat.ui;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import android.view.View;

public final class SliderChangeListener {
    public final int type;
    public final SliderCardHolder holder;

    public SliderChangeListener(SliderCardHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    public final void onSliderChange(View baseSlider, float value) {
        switch (type) {
            case 0: {
                Slider slider = (Slider) baseSlider;
                // The float is truncated to an int index; with a step of 1 the value is already
                // whole.
                int index = (int) value;
                holder.showSelectedValue(index);
                break;
            }
            default: {
                RangeSlider rangeSlider = (RangeSlider) baseSlider;
                SliderCardHolder sliderCardHolder = holder;
                Iterable<Float> valuesFloat = (Iterable<Float>) rangeSlider.getValues();

                // collectionSizeOrDefault sizes the list from the iterable, or uses 10 when the
                // iterable is not a Collection.
                ArrayList valuesInt = new ArrayList(CollectionsKt.collectionSizeOrDefault(valuesFloat, 10));
                for (Float valueF : valuesFloat) {
                    valuesInt.add(valueF.intValue());
                }

                // Fewer than two thumb values leave the text unchanged.
                if (valuesInt.size() > 1) {
                    int minIndex = (int) valuesInt.get(0);
                    int maxIndex = (int) valuesInt.get(1);

                    List<String> values = SliderCardHolder.getInputValues(sliderCardHolder.currentMessage);
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

                    // The chosen values must be integer strings, since each is parsed and then
                    // re-formatted with the default locale's grouping; for example, "1000" and
                    // "5000" show as 1,000 - 5,000 in an English locale.
                    int value1 = Integer.parseInt(values.get(minIndex));
                    int value2 = Integer.parseInt(values.get(maxIndex));

                    String selectedValue = numberFormat.format(value1) + " - " + numberFormat.format(value2);
                    sliderCardHolder.selectedValueView.setText(selectedValue);
                    break;
                }
            }
        }
    }
}
