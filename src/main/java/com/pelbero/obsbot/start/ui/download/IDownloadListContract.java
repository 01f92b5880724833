/*
 * Pairs the roles of the download list screen: the presenter starts or cancels mission queries and
 * marks missions for deletion, and the view receives each mission list.
 */
package com.pelbero.obsbot.start.ui.download;

import com.pelbero.obsbot.mvp.view.LoadingView;

import java.util.List;

import zlc.season.rxdownload3.core.Mission;

public class IDownloadListContract {
    public interface View extends LoadingView {

        void callBackDownloadMissions(List<Mission> tasks);
    }

    public interface Presenter {

        void cancelQuery();

        void queryDownloadMissions();

        void saveDeleteMission(Mission mission);
    }
}
