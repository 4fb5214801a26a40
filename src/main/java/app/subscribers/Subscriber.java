package app.subscribers;

/**
 * A component that the sessions code tells about session changes; app.session2.Dependency keeps
 * one next to its mutex. No member of it is called yet.
 */
public interface Subscriber {
}
