package eventbus;

/**
 * An event of the SDK's call code that app.events.EventDispatchCoroutine hands to each listener of
 * app.embed.ChatHelper; media.MediaActionType (the call screen's media actions) is one.
 */
public interface Event {
}
