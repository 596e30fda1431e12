package app.adapter;

import item.CategoryImage;

/**
 * Adds a badge flag and icon, name and title holders to CategoryImage.
 */
public interface IconItem<T> extends CategoryImage<T> {
	holder.IconHolder getIcon();

	boolean isBadged();

	holder.TextHolder getName();

	holder.TextHolder getTitle();
}
