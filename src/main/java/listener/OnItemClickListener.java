package listener;

import android.view.View;

/**
 * A click on one item of a view group, with the clicked view and the item's position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
