/*
 * Wraps one debug event's fields in a map; its text form is the map's own text form.
 */
package coreentities

/**
 * One debug event of the chat screen (for example a bot trigger that timed out): its fields by
 * name, with "type" naming the event.
 */
class DebugInfoData(val data: Map<String, Any?>) {
    override fun toString(): String = data.toString()
}
