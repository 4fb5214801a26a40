/*
 * Holds one session's fields, each stored as a named property of the base model. Each getter's
 * lambda supplies the value used when that property is absent.
 */
package app.session

import com.onesignal.common.modeling.Model

class SessionRecord: Model() {
    var activeDuration: Long
        get() = getLongProperty("activeDuration") { 0 }
        set(value) = setLongProperty("activeDuration", value)
    /**
     * An unset focus time, and likewise an unset start time, reads as the current clock time in
     * milliseconds.
     */
    var focusTime: Long
        get() = getLongProperty("focusTime") { System.currentTimeMillis() }
        set(value) = setLongProperty("focusTime", value)
    var sessionId: String
        get() = getStringProperty("sessionId")
        set(value) = setStringProperty("sessionId", value)
    var startTime: Long
        get() = getLongProperty("startTime") { System.currentTimeMillis() }
        set(value) = setLongProperty("startTime", value)
    /**
     * A record counts as invalid until this is set.
     */
    var isValid: Boolean
        get() = getBooleanProperty("isValid") { false }
        set(value) = setBooleanProperty("isValid", value)
}
