package app.availability;

/**
 * Whether the chosen department can be reached now, for a chat or for a call; the pre-chat form
 * loads its form for one of these.
 */
public enum AvailabilityStatus {
    Online,
    Offline,
    CallOnline,
    CallOffline
}
