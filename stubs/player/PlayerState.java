// Stands in for an unidentified library class that app/tasks/TaskRunnable.java kind 6 uses: the
// state of a player's owner, marked timed out after five idle minutes.
package player;

public final class PlayerState {

    public boolean timedOut;
}
