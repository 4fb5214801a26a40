package app.scoped;

import app.inject.BaseProvider;

/**
 * Backing provider whose value can be cached by {@link ScopedProvider}.
 */
public interface Provider extends BaseProvider {}
