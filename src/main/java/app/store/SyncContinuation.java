/*
 * Holds the suspended state of StoreRepository.sync: the values, strings, action type, six flags
 * and a count it needs after resuming.
 */
package app.store;

import actions.ActionType;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {

    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public String token;
    public String value;
    public String key;
    public ActionType response;
    public Object payload;
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public boolean fourthFlag;
    public boolean fifthFlag;
    public boolean sixthFlag;
    public int count;
    public Object signal;
    public int label;

    public final StoreRepository owner;
    public SyncContinuation(StoreRepository  repository, ContinuationImpl completion) {
        super(completion);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The resumed result is stored in signal, so sync can read it when re-entered.
        this.signal = $result;
        this.label |= Integer.MIN_VALUE;
        // Setting the sign bit on label beforehand tells sync to resume from these fields rather
        // than from its null and false arguments.
        return owner.sync(null, null,  null, null, null, null, false, false, false, false, false, false, this);
    }
}
