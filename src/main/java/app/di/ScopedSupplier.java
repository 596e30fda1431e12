package app.di;

import javax.inject.Provider;

/**
 * Marker for a provider that is scoped; it adds no methods of its own.
 */
public interface ScopedSupplier<T> extends Provider<T> {
}
