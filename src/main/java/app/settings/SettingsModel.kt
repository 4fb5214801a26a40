/*
 * Exposes key and value as named properties of the base model, with each getter supplying an
 * empty-string default.
 */
package app.settings

import com.onesignal.common.modeling.i_2

class SettingsModel : i_2() {
    var key: String
        get() = getStringProperty("key") { "" }
        set(value) { setStringProperty("key", value) }

    var value: Any
        get() = getAnyProperty("value") { "" }
        set(value) { setAnyProperty("value", value, null, true) }
}
