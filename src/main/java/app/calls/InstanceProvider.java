/*
 * Zero-argument supplier that returns the shared CallsRemoteDataSource, creating it when it finds
 * the static instance null.
 */
package app.calls;

import app.calls.remote.CallsRemoteDataSource;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class InstanceProvider extends Lambda implements Function0 {
    public static final InstanceProvider INSTANCE = new InstanceProvider(0);

    @Override
    public final Object invoke() {
        CallsRemoteDataSource dataSource;
        // The null check and the assignment happen under the same lock, so concurrent callers
        // through here create at most one instance.
        synchronized (CallsRemoteDataSource.lock) {
            dataSource = CallsRemoteDataSource.instance;
            if (dataSource == null) {
                dataSource = new CallsRemoteDataSource();
                CallsRemoteDataSource.instance = dataSource;
            }
        }
        return dataSource;
    }

    public InstanceProvider(int arity) {
        super(arity);
    }
}
