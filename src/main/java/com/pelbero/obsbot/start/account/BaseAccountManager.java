/*
 * Holds cached credentials and settings for live streaming to other platforms: the app login
 * token, an RTMP configuration, and tokens or user info for Twitch, Facebook, Kwai and YouTube. A
 * subclass sets userLoginTokenBean first. initThirdToken then builds one preference key per
 * platform from that user id and loads each stored token, so each login account keeps its own
 * saved platform tokens. The rest is plain get and set, and clearData resets part of the state on
 * logout.
 */
package com.pelbero.obsbot.start.account;

import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.kwai.KwaiTokenBean;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchToken;
import com.pelbero.obsbot.remocontract.entity.pusher.twitch.TwitchUserInfoBean;
import com.pelbero.obsbot.start.entity.RtmpItemConfigBean;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FaceBookToken;
import com.pelbero.obsbot.start.ui.rtmprecord.facebook.FacebookConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KaiUserInfo;
import com.pelbero.obsbot.start.ui.rtmprecord.kwai.KuaiShouConfig;
import com.pelbero.obsbot.start.ui.rtmprecord.token.AuthToken;
import com.pelbero.obsbot.start.ui.rtmprecord.twitch.TwitchConstants;
import com.pelbero.obsbot.start.ui.rtmprecord.youtube.YoutubeConstants;

import app.config.PreferenceStore;

public class BaseAccountManager {
    /**
     * The subclass sets this, and it must be non-null before initThirdToken runs because every key
     * there is built from its user id.
     */
    protected UserLoginTokenBean userLoginTokenBean;

    protected RtmpItemConfigBean rtmpItemConfigBean;

    protected TwitchToken twitchToken;
    protected TwitchUserInfoBean twitchUserInfoBean;
    protected FaceBookToken mFaceBookToken;
    protected KwaiTokenBean kwaiTokenBean;
    protected KaiUserInfo kaiUserInfo;

    protected AuthToken youtubeToken;

    /**
     * Resets the RTMP config, the Kwai token, the Twitch token and the Twitch user info. The
     * Facebook token, YouTube token and Kwai user info keep their values.
     */
    public void clearData() {
        rtmpItemConfigBean = null;
        kwaiTokenBean = null;
        twitchToken = null;
        twitchUserInfoBean = null;
    }


    public FaceBookToken getFaceBookToken() {
        return mFaceBookToken;
    }

    public KaiUserInfo getKaiUserInfo() {
        return kaiUserInfo;
    }


    public KwaiTokenBean getKwaiBean() {
        return kwaiTokenBean;
    }


    public RtmpItemConfigBean getRtmpItemConfigBean() {
        return rtmpItemConfigBean;
    }

    public TwitchToken getTwitchToken() {
        return twitchToken;
    }

    public TwitchUserInfoBean getTwitchUserInfoBean() {
        return twitchUserInfoBean;
    }

    public AuthToken getYoutubeToken() {
        return youtubeToken;
    }

    /**
     * Each key builder takes the same current user id. Calling this after an account switch
     * replaces all four tokens with that user's saved ones. Twitch user info and Kwai user info
     * are not loaded here and keep whatever their setters last gave them.
     */
    public void initThirdToken() {
        setTwitchToken(PreferenceStore.getInstance().getObject(TwitchConstants.twitchTokenSave(userLoginTokenBean.getUser_id()), TwitchToken.class));
        setKwaiBean(PreferenceStore.getInstance().getObject(KuaiShouConfig.kwaiTokenSaveKey(userLoginTokenBean.getUser_id()), KwaiTokenBean.class));
        setFaceBookToken(PreferenceStore.getInstance().getObject(FacebookConstants.faceBookTokenSave(userLoginTokenBean.getUser_id()), FaceBookToken.class));
        setYoutubeToken(PreferenceStore.getInstance().getObject(YoutubeConstants.youtubeTokenSave(userLoginTokenBean.getUser_id()), AuthToken.class));
    }


    public void setFaceBookToken(FaceBookToken faceBookToken) {
        mFaceBookToken = faceBookToken;
    }

    public void setKaiUserInfo(KaiUserInfo kaiUserInfo) {
        this.kaiUserInfo = kaiUserInfo;
    }

    public void setKwaiBean(KwaiTokenBean kwaiTokenBean) {
        this.kwaiTokenBean = kwaiTokenBean;
    }


    public void setRtmpItemConfigBean(RtmpItemConfigBean rtmpItemConfigBean) {
        this.rtmpItemConfigBean = rtmpItemConfigBean;
    }

    public void setTwitchToken(TwitchToken twitchToken) {
        this.twitchToken = twitchToken;
    }

    public void setTwitchUserInfoBean(TwitchUserInfoBean twitchUserInfoBean) {
        this.twitchUserInfoBean = twitchUserInfoBean;
    }

    public void setYoutubeToken(AuthToken youtubeToken) {
        this.youtubeToken = youtubeToken;
    }
}
