// Stands in for an unidentified library class that app/tasks/TaskRunnable.java kind 6 uses: a
// player's controller that counts its idle time; kind 6 marks the owner's state timed out once
// five idle minutes have passed and starts the count again.
package player;

public final class PlayerController {

    /** The owner of the controller, holding the player state. */
    public static final class Owner {
        /** A PlayerState. */
        public final Object state;

        public Owner(PlayerState state) {
            this.state = state;
        }
    }

    public final Owner owner;

    /** Milliseconds the player has been idle. */
    public long idleTimeMs;

    public PlayerController(Owner owner) {
        this.owner = owner;
    }
}
