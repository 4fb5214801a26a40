/*
 * A small immutable view of a department for the app, reduced to its id, its name and whether it
 * is available now.
 */
package departments;

/** A department as the app sees it: its id, name and whether it is online now. */
public final class DepartmentItem {
    public final String id;
    public final String name;
    public final boolean available;

    public DepartmentItem(String id, String name, boolean available) {
        this.id = id;
        this.name = name;
        this.available = available;
    }
}
