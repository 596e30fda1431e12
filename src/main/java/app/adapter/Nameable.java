package app.adapter;

import com.mikepenz.materialdrawer.holder.StringHolder;

/**
 * For anything that exposes its name as a TextHolder.
 */
public interface Nameable<T> {

    StringHolder getName();

}
