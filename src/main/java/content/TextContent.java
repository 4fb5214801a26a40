/*
 * An immutable pair: the text and its markdown flag are both fixed in the constructor, and nothing
 * stops the text from being null.
 */
package content;

/** A text to show (a chat row's title, ...) and whether the chat's markdown in it is rendered. */
public final class TextContent {
    public final String text;
    public final boolean markdown;

    public TextContent(String text, boolean markdown) {
        this.text = text;
        this.markdown = markdown;
    }
}
