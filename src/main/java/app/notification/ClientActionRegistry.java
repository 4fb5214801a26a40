/*
 * Process-wide static state for client actions: a handler slot and a list of registered names.
 * Callers read and write both directly; the list itself is never replaced, only its contents
 * change.
 */
package app.notification;

import com.belvovia.plugin.DeleteRunnable;

import java.util.ArrayList;

/**
 * The client (custom) actions the app handles itself. A card action of type "client_action" is
 * offered in the chat only when its client action name is registered here, and a tap on it is
 * handed to the app's handler (the plugin), which answers through the given listener.
 */
public final class ClientActionRegistry {

    /** The app's custom action handler; null until the plugin is attached. */
    public static DeleteRunnable handler;

    /** Client action names the app registered. */
    public static final ArrayList<String> registeredNames = new ArrayList<>();

    private ClientActionRegistry() {
    }
}
