package app.adapter;

/**
 * For anything that exposes its name as a TextHolder.
 */
public interface Nameable<T> {

    holder.TextHolder getName();

}
