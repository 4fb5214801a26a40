/*
 * A source of values typed as plain Object, so each caller casts what get returns.
 */
package app.inject;

/** Hands out a value on each call; app.scoped.ScopedProvider caches the first one. */
public interface BaseProvider {
    Object get();
}
