/*
 * Callbacks an upload list adapter uses to report finished, deleted and clicked missions and
 * whether its list is empty.
 */
package com.pelbero.obsbot.start.ui.download;

import zlc.season.rxdownload3.core.Mission;

public interface IUploadAdapterContract {
    void onUploadFinishItem(Mission mission, int pos);

    void onDeleteItem(Mission mission, int pos);

    void actionClick(Mission mission, int pos, boolean isLocal);

    void emptyData(boolean isEmpty);
}
