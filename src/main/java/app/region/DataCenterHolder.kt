/*
 * A single writable static field, shared by Kotlin and Java code.
 */
package app.region

/** The data centre the app id named at the last initialisation; null while none was named. */
object DataCenterHolder {
    @JvmField
    var current: DataCenter? = null
}
