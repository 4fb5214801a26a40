/*
 * Adds no behaviour to Tuple; its constructor passes all four values on unchanged.
 */
package wrapper;

import common.Tuple;

public final class TaggedValue extends Tuple {
    public TaggedValue(Object argument1, Object argument2, int argument3, boolean argument4) {
        super(argument1, argument2, argument3, argument4);
    }
}
