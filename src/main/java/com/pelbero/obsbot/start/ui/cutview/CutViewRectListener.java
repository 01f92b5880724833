/*
 * Declares five callbacks that hand a listener RectF rectangles, a scan flag or a CutArea.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.graphics.RectF;

public interface CutViewRectListener {

    void currentCutViewRect(RectF currentRectF);

    void judgeControlMode(boolean isScan);

    void notifySelectPreset(CutArea cutArea);

    void sendStartMoveOrScan(RectF rectF);

    void syncCurrentViewRect(RectF currentRectF);

}
