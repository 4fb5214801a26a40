/*
 * Holds one static list shared by all code using this class.
 */
package app.widget;

import java.util.ArrayList;

public abstract class ActionStore {
    public static ArrayList entries = new ArrayList();
}
