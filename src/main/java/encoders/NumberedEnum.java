/*
 * Lets an encoder write a constant's fixed number, which does not depend on declaration order.
 */
package encoders;

/** An enum whose constants are identified on the wire by a fixed number, not by their ordinal. */
public interface NumberedEnum {
    int getNumber();
}
