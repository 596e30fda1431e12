package app.adapter;

import com.mikepenz.materialdrawer.holder.StringHolder;

/**
 * For anything that exposes its name as a StringHolder.
 */
public interface Nameable<T> {

    StringHolder getName();

}
