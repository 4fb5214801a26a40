/*
 * Holds one mutable hashtable field, null until something assigns it.
 */
package app.widget;

import java.util.Hashtable;

public final class ValueRegistry {
  public Hashtable values;
}
