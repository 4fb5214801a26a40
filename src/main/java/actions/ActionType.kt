/*
 * Each constant pairs with one fixed text key, and the companion converts in both directions,
 * passing null through.
 */
package actions

/**
 * A visitor action that triggers are set up for: a click on the chat widget, a custom action the
 * app performs, landing on the app, or opening any of its pages. [key] names the action where it
 * travels as text (the "action_type" extra of the chat screen and of trigger parameters).
 */
enum class ActionType(val key: String) {
    Clicked("clicked"),
    PerformedCustomAction("performed_custom_action"),
    LandedOnApp("landed_on_app"),
    AccessedAnyPageOnApp("accessed_any_page_on_app");

    companion object {
        /** The key of the action; null for none. */
        @JvmStatic
        fun getKey(type: ActionType?): String? = type?.key

        /** The action with that key; null when the key names none. */
        @JvmStatic
        fun map(key: String?): ActionType? = entries.firstOrNull { it.key == key }
    }
}
