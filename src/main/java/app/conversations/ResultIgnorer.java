/*
 * Single-argument function that casts its argument to Boolean and discards it, always returning
 * Unit; INSTANCE is shared.
 */
package app.conversations;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultIgnorer extends Lambda implements Function1 {

    public static final ResultIgnorer INSTANCE = new ResultIgnorer(1);

    public ResultIgnorer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-null argument that is not a Boolean throws ClassCastException here.
        Boolean bool = (Boolean) obj;
        return Unit.INSTANCE;
    }
}
