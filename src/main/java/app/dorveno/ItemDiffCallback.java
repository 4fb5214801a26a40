/*
 * Compares two lists of Pair entries for DiffUtil, with a ChatFormController.FieldType in first
 * and an optional Form.Message in second. Items are the same when their field types match.
 * Contents are the same when both messages have meta and an input card with equal skippable flag,
 * max length, placeholder and text, and also whenever both entries are Message or both are
 * Department.
 */
package app.dorveno;

import androidx.core.util.Pair;

import androidx.recyclerview.widget.DiffUtil;

import com.zoho.livechat.android.modules.common.domain.entities.Form;

import java.util.ArrayList;
import java.util.Objects;

public final class ItemDiffCallback extends DiffUtil.Callback {
    public final ArrayList oldItems;
    public final ArrayList newItems;

    public ItemDiffCallback(ArrayList arrayList, ArrayList arrayList2) {
        oldItems = arrayList;
        newItems = arrayList2;
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        Pair intPair = (Pair) oldItems.get(i);
        Pair intPair2 = (Pair) newItems.get(i2);
        // Field types are compared by reference, and any null message, meta or input card fails
        // this test and falls through to the type checks below.
        if (intPair.first == intPair2.first && intPair.second != null && intPair2.second != null && ((Form.Message) intPair.second).getMeta() != null && ((Form.Message) intPair2.second).getMeta() != null && ((Form.Message) intPair.second).getMeta().getInputCard() != null && ((Form.Message) intPair2.second).getMeta().getInputCard() != null && ((Form.Message) intPair.second).getMeta().isSkippable() == ((Form.Message) intPair2.second).getMeta().isSkippable() && Objects.equals(((Form.Message) intPair.second).getMeta().getInputCard().getMaxLength(), ((Form.Message) intPair2.second).getMeta().getInputCard().getMaxLength()) && Objects.equals(((Form.Message) intPair.second).getMeta().getInputCard().getPlaceholder(), ((Form.Message) intPair2.second).getMeta().getInputCard().getPlaceholder()) && Objects.equals(((Form.Message) intPair.second).getText(), ((Form.Message) intPair2.second).getText())) {
            return true;
        }
        // For example, two Department entries always count as equal in content, while two entries
        // of another shared type with differing placeholders do not.
        if (intPair.first != ChatFormController.FieldType.Message || intPair2.first != ChatFormController.FieldType.Message) {
            return intPair.first == ChatFormController.FieldType.Department && intPair2.first == ChatFormController.FieldType.Department;
        }
        return true;
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        // Only the type in first decides identity, so any two entries of one type count as the
        // same item.
        return ((Pair) oldItems.get(i)).first == ((Pair) newItems.get(i2)).first;
    }

    @Override
    public final int getNewListSize() {
        return newItems.size();
    }

    @Override
    public final int getOldListSize() {
        return oldItems.size();
    }
}
