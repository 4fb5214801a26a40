/*
 * Three final fields set at construction; value and view are untyped Objects, so readers cast them
 * to the types the kind implies.
 */
package support;

/**
 * Holds two objects for a row's click: the conversation list's adapter (value) and the list it
 * fills (view). A call row (app.animation.CallViewHolder) keeps one, so its click can collapse the
 * row that was selected before (kind 9).
 */
public final class ObjectHolder {

    public final Object value;
    public final int kind;
    public final Object view;

    public ObjectHolder(Object value, int kind, Object view) {
        this.value = value;
        this.kind = kind;
        this.view = view;
    }
}
