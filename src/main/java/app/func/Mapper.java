/*
 * Single-method function: apply turns one T into an R.
 */
package app.func;

public interface Mapper<T,R> {
	R apply(T t);
}
