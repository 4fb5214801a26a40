/*
 * Captures EnumMap of ActionType to Pair as a Gson TypeToken, so Gson can build that map.
 */
package com.zoho.livechat.android.modules.triggers.data;

import actions.ActionType;

import kotlin.Pair;

import com.google.gson.reflect.TypeToken;

import java.util.EnumMap;

public final class TriggersRepository$updateEncryptedVisitorInfo$mapType$1 extends TypeToken<EnumMap<ActionType, Pair>> {
}
