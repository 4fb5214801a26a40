package listeners;

/** The chat screen as the message rows' click handlers see it (rows cast it back to the screen). */
public interface ChatTouchListener {
}
