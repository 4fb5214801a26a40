package chat.ui;

/**
 * Holds a display card opener.
 */
public final class ItemWrapper {
    public final DisplayCardOpener inner;
    /** The same opener, under the name the time-slot picker reads it by. */
    public final DisplayCardOpener parent;
    public ItemWrapper(DisplayCardOpener displayCardOpener) {
        inner = displayCardOpener;
        parent = displayCardOpener;
    }
}
