/*
 * Checks three small dependency-injection helpers. ScopedProvider.ensure must call the wrapped
 * provider once and cache the result, MapBuilder must keep the last value put for a repeated key,
 * and Preconditions.checkNotNull must throw on null.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.junit.Test;

public class DiTest {

    @Test
    public void scopedProviderCreatesOnceAndHandsBackTheSameInstance() {
        // Counts calls into the wrapped provider. A count above 1 would mean the scope did not
        // cache.
        final AtomicInteger created = new AtomicInteger();
        Provider<Object> scoped = ScopedProvider.ensure(new Provider<Object>() {
            @Override
            public Object get() {
                created.incrementAndGet();
                return new Object();
            }
        });
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, created.get());
    }

    @Test
    public void mapBuilderBuildsTheMapItWasGiven() {
        // Putting "a" twice with an expected size of 2 shows that a repeated key replaces its
        // value instead of adding an entry. That leaves a size of 2, with "a" mapped to 3.
        Map<String, Integer> map = MapBuilder.<String, Integer>withExpectedSize(2)
                .put("a", 1).put("b", 2).put("a", 3).build();
        assertEquals(2, map.size());
        assertEquals(Integer.valueOf(3), map.get("a"));
        assertEquals(Integer.valueOf(2), map.get("b"));
    }

    @Test(expected = NullPointerException.class)
    public void preconditionsRefuseNull() {
        Preconditions.checkNotNull(null);
    }
}
