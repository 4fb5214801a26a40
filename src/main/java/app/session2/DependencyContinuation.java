/*
 * Resumption object handed to the owning registry's resolveSubscribers: on resume it records the
 * incoming result, sets a flag bit and calls that method again with itself, so the same object
 * passes through each suspension.
 */
package app.session2;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class DependencyContinuation extends ContinuationImpl {
    public Object savedState;
    public SubscriberKey dependency;
    public Map map;
    public Map results;
    public Iterator iterator;
    public Mutex mutex;
    public int stateBits;
    public Object resultValue;
    public final DependencyRegistry owner;

    /**
     * The completion passed to the superclass receives the final result, and owner is fixed for
     * the object's whole life.
     */
    public DependencyContinuation(final DependencyRegistry owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object o) {
        resultValue = o;
        // the sign bit marks that the suspended call is being resumed
        stateBits |= 0x80000000;
        // Whatever resolveSubscribers returns, whether a result or a suspension marker, is
        // returned unchanged to the coroutine runtime.
        return owner.resolveSubscribers(this);
    }
}
