package ui;

/**
 * Marks the SDK's own activities: the activity tracker keeps a separate list of the started
 * activities that implement it.
 */
public interface ActivityMarker {
}
