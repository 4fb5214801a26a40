package app.scoped;

import app.inject.BaseProvider;

/**
 * Caches the first value returned by a backing {@link Provider}.
 *
 * <p>Initialization is synchronized every time {@link #get()} is invoked prior to creating an
 * instance. Once an instance is created, it's returned immediately without any synchronization.
 */

public final class ScopedProvider implements BaseProvider {
  /**
   * Sentinel compared by identity, so a provider that returns null still has its null cached and
   * is not called again.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider provider;
  public volatile Object value;

  public static BaseProvider of(Provider provider) {
    // An already scoped provider is returned as is rather than wrapped in a second cache and lock.
    if ((Object) provider instanceof ScopedProvider) {
      return provider;
    }
    ScopedProvider scopedProvider = new ScopedProvider();
    scopedProvider.value = UNINITIALIZED;
    scopedProvider.provider = provider;
    return scopedProvider;
  }

  @Override
  public final Object get() {
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock, because another thread may have stored the value while this
        // one waited.
        result = value;
        if (result == UNINITIALIZED) {
          result = provider.get();

          // The provider may call back into get() on this same thread, since the lock is
          // reentrant, and store a value there first; only an identical result is accepted.
          Object currentValue = value;
          if (currentValue != UNINITIALIZED && currentValue != result) {
            // Recursive provider that returned a different result!
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                + "different results: " + currentValue + " & " + result + ". This is likely due "
                + "to a circular dependency.");
          }

          value = result;
          // Once the value is set it is never read again, so dropping it lets it be collected.
          provider = null;
        }
      }
    }
    return result;
  }
}
