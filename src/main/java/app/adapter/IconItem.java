package app.adapter;

import com.mikepenz.fastadapter.IIdentifyable;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.holder.StringHolder;

/**
 * Adds a badge flag and icon, name and title holders to IIdentifyable.
 */
public interface IconItem<T> extends IIdentifyable<T> {
	ImageHolder getIcon();

	boolean isBadged();

	StringHolder getName();

	StringHolder getTitle();
}
