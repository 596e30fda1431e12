package app.di;

import javax.inject.Provider;

import dagger.Lazy;

/**
 * Caches the first value the wrapped provider returns and hands that same value to every later
 * get().
 */
@SuppressWarnings("unchecked")
public final class ScopedProvider<T> implements Provider<T>, Lazy<T> {

	/**
	 * Sentinel for "not resolved yet". Because it is distinct from null, a null result is cached
	 * like any other value.
	 */
	private static final Object UNINITIALIZED = new Object();

	private volatile Provider<T> provider;
	/**
	 * Volatile so the unlocked read in get() sees a fully published instance.
	 */
	private volatile Object instance = UNINITIALIZED;

	private ScopedProvider(Provider<T> provider) {
		this.provider = provider;
	}

	/**
	 * A Lazy is returned as it is, so it is never wrapped twice. A null provider throws
	 * NullPointerException.
	 */
	public static <T> Lazy<T> of(Provider<T> provider) {
		if (provider instanceof Lazy) return (Lazy<T>) provider;
		return new ScopedProvider<>(Preconditions.checkNotNull(provider));
	}

	/**
	 * Only an existing ScopedProvider is passed through. Any other provider, including another
	 * Lazy, gets wrapped.
	 */
	public static <T> Provider<T> ensure(Provider<T> provider) {
		Preconditions.checkNotNull(provider);
		if (provider instanceof ScopedProvider) return provider;
		return new ScopedProvider<>(provider);
	}

	/**
	 * Resolves a single instance of T. If this scoped provider has been resolved before, the
	 * previous instance will be returned.
	 *
	 * @return an instance of T
	 */
	@Override
	public T get() {
		Object result = instance;
		// Double-checked: the lock is taken only while unresolved, and the value is read again
		// inside it.
		if (result == UNINITIALIZED) {
			synchronized (this) {
				result = instance;
				if (result == UNINITIALIZED) {
					result = provider.get();

					/* A recursive call made by the factory may already have stored an
					 * instance; it has to be the same one that was just created. */
					Object newInstance = instance;
					if ((newInstance != UNINITIALIZED) && (newInstance != result)) {
						throw new IllegalStateException(
								"Scoped provider was invoked recursively returning "
										+ "different results: "
										+ newInstance
										+ " & "
										+ result
										+ ". "
										+ "This is likely due to a circular dependency."
						);
					}
					instance = result;

					/* The factory is no longer needed once the instance is cached. */
					provider = null;
				}
			}
		}
		return (T)result;
	}

}
