/*
 * Comparator whose ordering rule is chosen by kind; kinds 0 and 1 run identical code. For
 * departments, target is another comparator, and ties are broken by name with compareValues, which
 * puts null names before non-null ones. Any other kind treats target as the toggle group that
 * holds both buttons.
 */
package app.ui;

import kotlin.comparisons.ComparisonsKt;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;


import java.util.Comparator;

/**
 * Comparator whose ordering is selected by {@code kind}: departments by the wrapped comparator
 * and then by name, or toggle group buttons by checked state, pressed state and position.
 */
public final class ChannelComparator implements Comparator {
    public final int kind;
    public final Object target;

    public ChannelComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                int iCompare = ((Comparator) this.target).compare(obj, obj2);
                return iCompare == 0 ? ComparisonsKt.compareValues(((Channel.Department) obj).getName(), ((Channel.Department) obj2).getName()) : iCompare;
            case 1:
                int iCompare2 = ((Comparator) this.target).compare(obj, obj2);
                return iCompare2 == 0 ? ComparisonsKt.compareValues(((Channel.Department) obj).getName(), ((Channel.Department) obj2).getName()) : iCompare2;
            default:
                MaterialButton materialButton = (MaterialButton) obj;
                MaterialButton materialButton2 = (MaterialButton) obj2;
                int iCompareTo = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(materialButton2.isChecked()));
                // Booleans order false before true, so unchecked buttons come first, then
                // unpressed ones, and remaining ties go by child index. For example, two checked,
                // unpressed buttons at indexes 3 and 1 give a positive result, which puts index 1
                // first.
                return (iCompareTo != 0 || (iCompareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()))) != 0) ? iCompareTo : Integer.valueOf(((MaterialButtonToggleGroup) this.target).indexOfChild(materialButton)).compareTo(Integer.valueOf(((MaterialButtonToggleGroup) this.target).indexOfChild(materialButton2)));
        }
    }
}
