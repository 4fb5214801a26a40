package listeners;

/** The chat screen as the input rows see it (rows cast it back to the screen). */
public interface ChatEventListener {
}
