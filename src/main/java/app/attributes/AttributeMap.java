/*
 * Wraps a map of attributes as a value object whose equality, hash code and text all come straight
 * from that map, so two instances holding equal maps are interchangeable as keys.
 */
package app.attributes;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AttributeMap {
  /**
   * Shared empty instance; its map is unmodifiable, so any attempt to change it throws.
   */
  public static final AttributeMap EMPTY = new AttributeMap(
      Collections.unmodifiableMap(new HashMap()));
  public final Map attributes;

  public AttributeMap(Map attributes) {
    this.attributes = attributes;
  }

  public final boolean equals(Object otherObject) {
    if (!(otherObject instanceof AttributeMap)) {
      return false;
    }
    Map otherAttributes = ((AttributeMap) otherObject).attributes;

    return attributes.equals(otherAttributes);
  }

  public final int hashCode() {
    return attributes.hashCode();
  }

  public final String toString() {
    return attributes.toString();
  }
}
