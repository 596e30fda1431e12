package app.di;

/**
 * Marker for a provider that is scoped; it adds no methods of its own.
 */
public interface ScopedSupplier<T> extends inject.Provider<T> {
}
