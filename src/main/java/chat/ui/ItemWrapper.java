package chat.ui;

/**
 * Holds a display card opener.
 */
public final class ItemWrapper {
    public final DisplayCardOpener inner;
    public ItemWrapper(DisplayCardOpener displayCardOpener) {
        inner = displayCardOpener;
    }
}
