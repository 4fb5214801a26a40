/*
 * Turns the server's JSON answer into a TriggerResponse. Missing parts become nulls instead of
 * errors, and the conversation is kept as raw JSON.
 */
package com.zoho.livechat.android.modules.triggers.data.remote.entities

import com.google.gson.JsonObject
import com.zoho.livechat.android.modules.triggers.domain.entities.Trigger

/**
 * The server's answer to a trigger request (app.store.StoreRepository): the trigger set up for
 * the visitor action, and the conversation it started when the request asked for one.
 */
data class TriggerResponse(
    val trigger: Trigger?,
    val conversation: JsonObject?,
) {
    companion object {
        /**
         * Missing keys and JSON null both give null; a present value must be a primitive for
         * asString to read it.
         */
        private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

        /** Reads the answer's {trigger: {action, params: {attender: {id, display_name, is_bot}}}, conversation?}. */
        @JvmStatic
        fun from(data: JsonObject): TriggerResponse {
            // Without a trigger object the response has a null trigger. Without an attender the
            // trigger gets Params(null). A missing or null is_bot reads as false. A conversation
            // that is not an object becomes null.
            val trigger = data.getAsJsonObject("trigger")
            val attender = trigger?.getAsJsonObject("params")?.getAsJsonObject("attender")
            return TriggerResponse(
                trigger?.let {
                    Trigger(
                        it.text("action"),
                        Trigger.Params(attender?.let { a ->
                            Trigger.Params.Attender(a.text("id"), a.text("display_name"), a.get("is_bot")?.takeUnless { b -> b.isJsonNull }?.asBoolean == true)
                        })
                    )
                },
                data.get("conversation")?.takeIf { it.isJsonObject }?.asJsonObject
            )
        }
    }
}
