// Stands in for an unidentified library class: a value of four parts, which the merged
// wrapper.TaggedValue extends and hands its four constructor arguments to.
package common;

public class Tuple {
    public final Object first;
    public final Object second;
    public final int third;
    public final boolean fourth;

    public Tuple(Object first, Object second, int third, boolean fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
