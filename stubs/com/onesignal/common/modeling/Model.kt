// Stand-in for OneSignal (not served): a model whose properties live in a map by name, not in
// backing fields (the project's app.session.SessionRecord and app.settings.SettingsModel are
// such models). A getter given a create function stores and returns its value when the property
// is not set; without one an unset property fails.
package com.onesignal.common.modeling

open class Model {
    private val data = HashMap<String, Any?>()

    fun getAnyProperty(name: String, create: (() -> Any)? = null): Any = synchronized(data) {
        if (!data.containsKey(name) && create != null) data[name] = create()
        data[name]!!
    }

    /**
     * Tag and forceChange are ignored and no change is announced, unlike OneSignal's Model, which
     * notifies its change subscribers and skips unchanged values unless forced.
     */
    fun setAnyProperty(name: String, value: Any?, tag: String? = "NORMAL", forceChange: Boolean = false) {
        synchronized(data) { data[name] = value }
    }

    fun getStringProperty(name: String, create: (() -> String)? = null): String = getAnyProperty(name, create) as String

    fun setStringProperty(name: String, value: String, tag: String? = "NORMAL", forceChange: Boolean = false) =
        setAnyProperty(name, value, tag, forceChange)

    fun getLongProperty(name: String, create: (() -> Long)? = null): Long = (getAnyProperty(name, create) as Number).toLong()

    fun setLongProperty(name: String, value: Long, tag: String? = "NORMAL", forceChange: Boolean = false) =
        setAnyProperty(name, value, tag, forceChange)

    fun getBooleanProperty(name: String, create: (() -> Boolean)? = null): Boolean = getAnyProperty(name, create) as Boolean

    fun setBooleanProperty(name: String, value: Boolean, tag: String? = "NORMAL", forceChange: Boolean = false) =
        setAnyProperty(name, value, tag, forceChange)
}
