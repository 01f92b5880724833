/*
 * Contract for a footer view driven through pull-up stages by overscroll and height values, with a
 * finish listener and reset.
 */
package app.refresh;

import android.view.View;

public interface PullFooter {

    void onPull(float overScrollBottom, float bottomHeight);

    void onMove(float offY, float overScrollBottom, float bottomHeight);

    void onRelease(float overScrollBottom, float bottomHeight, float extendHeight);

    View getView();

    void onFinish(OnFinishListener listener);

    void reset();
}
