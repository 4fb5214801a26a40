/*
 * Parcelable creator that rebuilds an InputCard from three strings read in the order they were
 * written; newArray returns a null-filled typed array of the given size.
 */
package com.zoho.livechat.android.modules.triggers.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

public final class InputCardCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Trigger.Params.Message.Meta.InputCard(source.readString(), source.readString(), source.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new Trigger.Params.Message.Meta.InputCard[i];
    }
}
