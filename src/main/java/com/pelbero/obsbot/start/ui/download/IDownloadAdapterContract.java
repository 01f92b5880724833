/*
 * Callbacks a download list adapter uses to report finished, deleted and clicked missions and
 * whether its list is empty.
 */
package com.pelbero.obsbot.start.ui.download;

import zlc.season.rxdownload3.core.Mission;

public interface IDownloadAdapterContract {
    void onDownFinishItem(Mission mission, int pos);

    void onDeleteItem(Mission mission, int pos);

    void actionClick(Mission mission, int pos, boolean isLocal);

    void emptyData(boolean isEmpty);
}
