/*
 * Rebuilds Trigger.Params from a Parcel, reading fields in a fixed order that must match how they
 * were written. The order is an attender flag and attender, a string, a string list, a message
 * flag with count and messages, and then three strings.
 */
package com.zoho.livechat.android.modules.triggers.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TriggerParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int attenderFlag = source.readInt();
        ArrayList messages = null;
        // A zero flag means no attender was written, so nothing is read for it.
        Trigger.Params.Attender attender = (Trigger.Params.Attender) (attenderFlag == 0 ? null
                : Trigger.Params.Attender.CREATOR.createFromParcel(source));
        String firstValue = source.readString();
        ArrayList<String> stringValues = source.createStringArrayList();
        // a non-zero flag means a counted list of messages follows
        if (source.readInt() != 0) {
            int messageCount = source.readInt();
            // With a zero flag, messages stays null rather than empty; a flag of 1 followed by a
            // count of 2 reads exactly two messages.
            messages = new ArrayList<>(messageCount);
            for (int i = 0; i != messageCount; i++) {
                messages.add(Trigger.Params.Message.CREATOR.createFromParcel(source));
            }
        }
        String secondValue = source.readString();
        String thirdValue = source.readString();
        String fourthValue = source.readString();
        return new Trigger.Params(attender, firstValue, stringValues, messages, secondValue, thirdValue, fourthValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Trigger.Params[i];
    }
}
