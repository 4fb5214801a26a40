/*
 * Value object that pairs a mutex with an optional subscriber and compares by both: two instances
 * are equal when their mutexes are equal and their subscribers are equal or both null.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.sync.Mutex;
import app.subscribers.Subscriber;

public final class Dependency {
    public final Mutex mutex;
    /**
     * Mutable yet used by equals and hashCode, so changing it while the object is a hash key
     * breaks lookups.
     */
    public Subscriber subscriber;

    public Dependency(Mutex mutex) {
        this.mutex = mutex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if(obj instanceof Dependency) {
                var another = (Dependency) obj;
                if(this.mutex.equals(another.mutex) && Intrinsics.areEqual(this.subscriber, another.subscriber)){
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null subscriber adds 0; for example, a mutex hash of 5 gives 155 plus the subscriber's
        // hash, or 155 alone when there is none.
        return this.subscriber == null?  this.mutex.hashCode() * 31 : (this.mutex.hashCode() * 31 + this.subscriber.hashCode());
    }

    @Override
    public String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ')';
    }
}
