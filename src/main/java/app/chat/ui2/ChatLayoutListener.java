package app.chat.ui2;

/**
 * The screen that a nearby-places list (app.chatlist.LocationAdapter) belongs to, held by the
 * list as its listener.
 */
public interface ChatLayoutListener {
}
