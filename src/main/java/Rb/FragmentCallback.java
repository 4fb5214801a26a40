/*
 * Carries one final reference, the owner, from the list to the code that handles a row click, and
 * adds no behaviour of its own.
 */
package Rb;

/**
 * The listener of a department list (app.chatlist.DepartmentAdapter): owner is the screen the
 * list is shown in (an app.departments.DepartmentSelector), which a row's click hands the picked
 * department to.
 */
public final class FragmentCallback {

    public final Object owner;

    public FragmentCallback(Object owner) {
        this.owner = owner;
    }
}
