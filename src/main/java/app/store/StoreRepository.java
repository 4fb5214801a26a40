package app.store;

import actions.ActionType;

import android.content.Context;

import app.preferences.PreferenceKey;
import app.trigger2.PreferenceReader;

import com.zoho.livechat.android.modules.triggers.data.TriggersRepository$getTriggerAlarm$mapType$1;
import com.zoho.livechat.android.modules.triggers.data.TriggersRepository$updateTriggerAlarms$mapType$1;
import com.zoho.livechat.android.modules.triggers.domain.entities.TriggerAlarm;

import config.AppConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * The triggers repository: one shared instance (SingletonProvider, SingletonFactory), or one per
 * caller that makes its own. The alarms of visitor-action triggers are kept by action type as
 * JSON under the TriggersAlarmsData preference.
 */
public final class StoreRepository {
    public static volatile StoreRepository instance;
    public static final Object lock = new Object();

    public StoreRepository() {
    }

    public StoreRepository(Context context) {
    }

    /** The first alarm stored for the action type; null when none is. */
    public final TriggerAlarm getTriggerAlarm(ActionType actionType) {
        String json = PreferenceReader.readStringPreference(PreferenceKey.TriggersAlarmsData);
        if (json == null) {
            return null;
        }
        EnumMap<ActionType, List<? extends TriggerAlarm>> alarms =
                AppConfig.gson.fromJson(json, new TriggersRepository$getTriggerAlarm$mapType$1().getType());
        List<? extends TriggerAlarm> list = alarms != null ? alarms.get(actionType) : null;
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Stores an alarm for the action type, scheduled now, next to those already stored. */
    public final void schedule(ActionType actionType) {
        String json = PreferenceReader.readStringPreference(PreferenceKey.TriggersAlarmsData);
        EnumMap<ActionType, List<? extends TriggerAlarm>> alarms = json == null ? null
                : AppConfig.gson.<EnumMap<ActionType, List<? extends TriggerAlarm>>>fromJson(json, new TriggersRepository$updateTriggerAlarms$mapType$1().getType());
        if (alarms == null) {
            alarms = new EnumMap<>(ActionType.class);
        }
        List<TriggerAlarm> list = alarms.get(actionType) == null ? new ArrayList<>() : new ArrayList<>(alarms.get(actionType));
        list.add(new TriggerAlarm(System.currentTimeMillis()));
        alarms.put(actionType, list);
        PreferenceReader.putStringPreference(PreferenceKey.TriggersAlarmsData, AppConfig.gson.toJson(alarms)).apply(false);
    }
}
