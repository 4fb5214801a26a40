/*
 * A contract for reporting received, opened and influence-open events to whatever tracker
 * implements it.
 */
package app.tracking;

/**
 * Abstraction over influence event tracking.
 */
public interface InfluenceEventTracker {
    void trackReceivedEvent(String ctId, String messageId);
    void trackOpenedEvent(String agentId, String engagementId);
    void trackInfluenceOpenEvent();
}
