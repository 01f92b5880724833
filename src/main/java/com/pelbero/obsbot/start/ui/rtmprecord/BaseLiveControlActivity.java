/*
 * Ties live-control screens to the RTMP record contract, fixing RtmpRecordPresenter as presenter
 * and making subclasses implement its View.
 */
package com.pelbero.obsbot.start.ui.rtmprecord;

import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.start.contract.IRtmpRecordContract;
import com.pelbero.obsbot.start.presenter.RtmpRecordPresenter;

public abstract class BaseLiveControlActivity extends LanguageBaseActivity<IRtmpRecordContract.View, RtmpRecordPresenter> implements IRtmpRecordContract.View {
}
