/*
 * Single-method predicate: test answers true or false for one value.
 */
package app.func;

public interface Filter2<T> {
	boolean test(T t);
}
