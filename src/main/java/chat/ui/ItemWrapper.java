package chat.ui;

/**
 * Holds a display card opener.
 */
public final class ItemWrapper {
    public final DisplayCardOpener parent;
    public ItemWrapper(DisplayCardOpener displayCardOpener) {
        parent = displayCardOpener;
    }
}
