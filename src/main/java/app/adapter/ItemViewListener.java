/*
 * Single-method callback that receives a ListItem and an Android View.
 */
package app.adapter;

import android.view.View;

public interface ItemViewListener {

    void onItemClick(ListItem item, View view);

}
