/*
 * Contract for a header view told of each pull, move and release by overscroll and height values.
 */
package app.refresh;

import android.view.View;

public interface PullHeader {

    void onPull(float overScrollTop, float pullHeadHeight);

    void onMove(float offY, float overScrollTop, float pullHeadHeight);

    void onRelease(float overScrollTop, float pullHeadHeight, float extendHeight);

    View getView();

    void reset();
}
