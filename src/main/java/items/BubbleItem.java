/*
 * Immutable value for one bubble: all three fields are final and set only in the constructor.
 * Nothing here checks that clickable agrees with the type or that value is non-null.
 */
package items;

/**
 * What a question-and-answer bubble (bubbles.QaViewerBubbleView) shows: its kind, the value a tap
 * opens (for an article, the article) and whether a tap opens it.
 */
public final class BubbleItem {

    /** The kinds of bubble; a tap opens only an article. */
    public enum Type {
        Article
    }

    public final Type type;
    public final Object value;
    public final boolean clickable;

    public BubbleItem(Type type, Object value, boolean clickable) {
        this.type = type;
        this.value = value;
        this.clickable = clickable;
    }
}
