package com.zoho.livechat.android.modules.triggers.data;

import actions.ActionType;

import com.google.gson.reflect.TypeToken;
import com.zoho.livechat.android.modules.triggers.domain.entities.TriggerAlarm;

import java.util.EnumMap;
import java.util.List;

/**
 * Key = [ActionType] type
 * Value = [TriggerAlarm]s
 */
public final class TriggersRepository$getTriggerAlarm$mapType$1
        extends TypeToken<EnumMap<ActionType, List<? extends TriggerAlarm>>> {
}
