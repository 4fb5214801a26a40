package com.zoho.livechat.android.modules.triggers.domain.entities

/**
 * An alarm scheduled for a visitor-action trigger (stored by action type under the
 * TriggersAlarmsData preference); [scheduledTime] is when it was scheduled, in milliseconds.
 */
data class TriggerAlarm(
    val scheduledTime: Long,
)
