/*
 * Static helpers that turn the current live selection into UI state and prompt text.
 * getSDTimeDialog reads the first SD card's remaining record time from CameraStatusManager and
 * builds a localized start-live message that names the platform. setActionStepConfig picks a
 * platform type from LiveDataManager's channel count and passes it to setLiveConfig, which writes
 * the action type, platform label and icons into an ActionStepBean. notifyIcon switches the shared
 * ActionStepBean in LivePushStatusManager to SD while multi-live runs, parking the old type and
 * icon in a temp bean. It later restores them from the bean stored in PreferenceStore under
 * LAST_LIVE_CONFIG_TEMP.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

import android.content.Context;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.entity.live.ActionStepBean;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.ui.CameraManager;

import app.config.PreferenceStore;

import java.util.List;
import java.util.Locale;

import app.util2.AppConfig2;

public class LiveMultiTools {

    /**
     * Returns an empty string when either argument is null. Types up to 5, including SD at 0 and
     * DEFAULT at -1, use the bean's own platform field. Higher types, such as MULTI at 6, turn
     * LiveNetDataManager's current platform list into names.
     */
    private static String getCurrentLivePlatformName(ActionStepBean data, Context context) {
        if(data == null || context == null) {
            return "";
        }

        if (data.getActionType() <= 5) {
            return data.getPlatform();
        } else {
            List<String> nameList = LiveNetDataManager.INSTANCE.getCurrentPlatformList();
            return LiveNetDataManager.INSTANCE.getCurrentPlatformNames(context,nameList);
        }

    }

    /**
     * Builds the prompt shown before going live; context must be non-null, since getString is
     * called on it. With no hours and some minutes it uses the minutes-only tip; with no hours and
     * no minutes, the seconds-only tip; otherwise the hours-and-minutes tip. For example, 3725
     * seconds gives hours 1, so the hours tip is filled with "01" and "02". AppConfig2.isStaMode
     * selects the sta variants of the seconds and hours tips, while the minutes tip is the same in
     * both modes.
     */
    public static String getSDTimeDialog(ActionStepBean data, Context context) {
        //计算逻辑

        List<StorageStatus.SdCardStatus> mSdCardInfo = CameraStatusManager.obtain().getStorageStatus()
                .getSdCardStatuses();

        String sdAvailableTimes;
        String hTime = "0";
        String mTime = "0";
        String sTime = "0";

        // Only the first card's time is used. A null or empty list leaves every part at "0", which
        // ends in the seconds tip showing "0".
        if (mSdCardInfo != null && mSdCardInfo.size() > 0) {
            long sdLeftTime = mSdCardInfo.get(0).getAvailable_record_time();
            // The value is taken as seconds, with hours that don't wrap at 24. For example, 3725
            // gives "01:02:05", so h is "01", m is "02" and s is "05".
            sdAvailableTimes = CameraManager.INSTANCE.timeTransString(sdLeftTime);
            String[] timeArr = sdAvailableTimes.split(":");
            hTime = timeArr[0];
            mTime = timeArr[1];
            sTime = timeArr[2];
        }


        // Resolved before the branches because every message variant, including the no-SD one,
        // embeds it.
        String platNameResult = getCurrentLivePlatformName(data,context);
        UnitTest.logTemp(UnitTest.MULTI_TAG,"平台名称测试  =="+platNameResult);
        String message = "";
        if (!AppConfig2.isStaMode) {
            // Parsing is needed only for the zero checks; the text uses the original strings, so 2
            // minutes shows as "02".
            try {
                int hours = Integer.parseInt(hTime);
                int minute = Integer.parseInt(mTime);
                int second = Integer.parseInt(sTime);
                if (hours == 0) {
                    if (minute > 0) {
                        message = String.format(Locale.getDefault(),
                                context.getString(R.string.live_start_sta_no_hour_tip), mTime,platNameResult);
                    } else {
                        message = String.format(Locale.getDefault(),
                                context.getString(R.string.live_start_second_tip), sTime,platNameResult);
                    }
                } else {
                    message = String.format(Locale.getDefault(),
                            context.getString(R.string.live_start_tip), hTime, mTime,platNameResult);
                }

            } catch (Exception e) {
                // If any part is not a number, the hours-and-minutes tip is filled with the raw
                // strings instead.
                message = String.format(Locale.getDefault(),
                        context.getString(R.string.live_start_tip), hTime, mTime,platNameResult);
            }


        } else {
            try {
                int hours = Integer.parseInt(hTime);
                int minute = Integer.parseInt(mTime);
                int second = Integer.parseInt(sTime);

                if (hours == 0) {
                    if (minute > 0) {
                        message = String.format(Locale.getDefault(),
                                context.getString(R.string.live_start_sta_no_hour_tip), mTime,platNameResult);
                    } else {
                        message = String.format(Locale.getDefault(),
                                context.getString(R.string.live_start_sta_second_tip), sTime,platNameResult);
                    }
                } else {
                    message = String.format(Locale.getDefault(),
                            context.getString(R.string.live_start_sta_tip), hTime, mTime,platNameResult);
                }
            } catch (Exception e) {
                // Same fallback as above, using the sta resource.
                message = String.format(Locale.getDefault(),
                        context.getString(R.string.live_start_sta_tip), hTime, mTime,platNameResult);
            }
        }
        // Checked last, so when isSdInter reports false this message replaces any time-based one,
        // whatever the time values were.
        if (!CameraStatusManager.obtain().getStorageStatus().isSdInter()) {
            message = String.format(Locale.getDefault(),
                    context.getString(R.string.live_start_sta_no_sd_tip), platNameResult);
        }

        return message;
    }

    /**
     * With isMulti true, it copies the current bean's type and button icon into the temp bean,
     * creating one if none exists, then sets the current bean to SD with the long_record icon.
     * With isMulti false, it reads the bean saved under LAST_LIVE_CONFIG_TEMP. If that bean's type
     * is above 0, the saved type and icon go back onto the current bean and the temp bean is
     * cleared.
     */
    public static void notifyIcon(boolean isMulti) {
        if (isMulti) {
            //开始多直播
            ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
            // A type of 0 (SD) or -1 (DEFAULT) has nothing to park, so the swap is skipped and the
            // temp bean is left as is.
            if (actionStepBean != null && actionStepBean.getActionType() > 0) {
                ActionStepBean tem = LivePushStatusManager.obtain().getTempActionStepBean();
                if (tem == null) {
                    tem = new ActionStepBean();
                }

                tem.setActionType(actionStepBean.getActionType());
                //保存最后一次的直播图标
                tem.setRtmpBtnIcon(actionStepBean.getRtmpBtnIcon());

                // Stored before the current bean changes, so the previous type and icon survive
                // the switch to SD.
                LivePushStatusManager.obtain().setTempActionStepBean(tem);

                actionStepBean.setActionType(LiveConfig.PlatformType.SD);
                actionStepBean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.long_record);
                LivePushStatusManager.obtain().setActionStepBean(actionStepBean);
            }
        } else {
            ActionStepBean temp = PreferenceStore.getInstance().getObject("LAST_LIVE_CONFIG_TEMP", ActionStepBean.class);
            if (temp != null && temp.getActionType() > 0) {
                ActionStepBean actionStepBean = LivePushStatusManager.obtain().getActionStepBean();
                if (actionStepBean != null) {
                    actionStepBean.setActionType(temp.getActionType());
                    actionStepBean.setRtmpBtnIcon(temp.getRtmpBtnIcon());
                    LivePushStatusManager.obtain().setActionStepBean(actionStepBean);
                    // Cleared only after a restore, so the next multi start creates a new temp
                    // bean.
                    LivePushStatusManager.obtain().setTempActionStepBean(null);
                }
                // Runs whenever the saved type is above 0, even when there is no current bean to
                // restore into.
                PreferenceStore.getInstance().putIntAndCommit("saveLastCategory", 0);
            }
        }
    }

    /**
     * Does nothing when bean or context is null. SD goes straight to setLiveConfig; any other
     * selection depends on LiveDataManager's channel count. No channels gives DEFAULT with the
     * default_record icon, exactly one maps that channel's platform code to its single-platform
     * config, and more gives MULTI. For example, two chosen channels yield type 6 and the
     * long_multi icon.
     */
    public static void setActionStepConfig(ActionStepBean bean, int mSelectedSource, Context context) {

        if(bean == null || context== null) {
            return;
        }
        if (mSelectedSource == LiveConfig.PlatformType.SD) {
            setLiveConfig(bean, LiveConfig.PlatformType.SD, context);
        } else {
            // checkChannelCount is called again in the next branch, so the count can be read
            // twice.
            if (LiveDataManager.INSTANCE.checkChannelCount() == 0) {
                bean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.default_record);
                bean.setActionType(LiveConfig.PlatformType.DEFAULT);
            } else if (LiveDataManager.INSTANCE.checkChannelCount() == 1) {

                int value = LiveDataManager.INSTANCE.oneChannelSelectPlat();
                if (value == LiveConfig.PlatformType.RTMP) {
                    setLiveConfig(bean, LiveConfig.PlatformType.RTMP, context);
                } else if (value == LiveConfig.PlatformType.YOUTUBE) {
                    setLiveConfig(bean, LiveConfig.PlatformType.YOUTUBE, context);
                } else if (value == LiveConfig.PlatformType.FACEBOOK) {
                    setLiveConfig(bean, LiveConfig.PlatformType.FACEBOOK, context);
                } else if (value == LiveConfig.PlatformType.TWITCH) {
                    setLiveConfig(bean, LiveConfig.PlatformType.TWITCH, context);
                } else if (value == LiveConfig.PlatformType.KWAI) {
                    setLiveConfig(bean, LiveConfig.PlatformType.KWAI, context);
                } else {
                    // An unknown platform code changes only the icon and leaves the bean's action
                    // type as it was.
                    bean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.default_record);
                }
            } else {
                setLiveConfig(bean, LiveConfig.PlatformType.MULTI, context);
            }
        }

    }

    /**
     * bean must be non-null. SD sets only the type and the long_record icon, and any code not
     * listed, DEFAULT included, sets type -1 with default_record. Single platforms and MULTI also
     * set a platform label and push icon, and only MULTI sets a title. A null context skips the
     * label and title but still sets the icons.
     */
    public static void setLiveConfig(ActionStepBean bean, int type, Context context) {
        if (type == LiveConfig.PlatformType.SD) {
            bean.setActionType(LiveConfig.PlatformType.SD);
            bean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.long_record);
        } else if (type == LiveConfig.PlatformType.RTMP) {
            bean.setActionType(LiveConfig.PlatformType.RTMP);
            if (context != null) {
                bean.setPlatform(context.getString(com.pelbero.obsbot.start2.R.string.rtmp_platform));
            }
            bean.setLivePushIcon(com.pelbero.obsbot.start2.R.drawable.btn_rtmp_n);
            bean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.long_rtmp);
        } else if (type == LiveConfig.PlatformType.YOUTUBE) {
            bean.setActionType(LiveConfig.PlatformType.YOUTUBE);
            if (context != null) {
                bean.setPlatform(context.getString(com.pelbero.obsbot.start2.R.string.youtube_platform));
            }
            bean.setLivePushIcon(com.pelbero.obsbot.start2.R.drawable.btn_youtube_n);
            bean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.long_youtube);
        } else if (type == LiveConfig.PlatformType.FACEBOOK) {
            bean.setActionType(LiveConfig.PlatformType.FACEBOOK);

            if (context != null) {
                bean.setPlatform(context.getString(com.pelbero.obsbot.start2.R.string.facebook_platform));
            }
            bean.setLivePushIcon(com.pelbero.obsbot.start2.R.drawable.btn_f_n);
            bean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.long_facebook);
        } else if (type == LiveConfig.PlatformType.TWITCH) {
            bean.setActionType(LiveConfig.PlatformType.TWITCH);

            if (context != null) {
                bean.setPlatform(context.getString(com.pelbero.obsbot.start2.R.string.twitter_platform));
            }

            bean.setLivePushIcon(com.pelbero.obsbot.start2.R.drawable.btn_twitch_n);
            bean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.long_twitch);
        } else if (type == LiveConfig.PlatformType.KWAI) {
            bean.setActionType(LiveConfig.PlatformType.KWAI);

            if (context != null) {
                bean.setPlatform(context.getString(R.string.kwai_platform));
            }

            bean.setLivePushIcon(com.pelbero.obsbot.start2.R.mipmap.btn_kuaishou_n);
            bean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.long_kwai);
        } else if (type == LiveConfig.PlatformType.MULTI) {
            bean.setActionType(LiveConfig.PlatformType.MULTI);
            if (context != null) {
                UnitTest.logTemp(UnitTest.LIVE_PUSH,"setLiveConfig()   title=  多平台");
                bean.setTitle(context.getString(R.string.multi_live));
                bean.setPlatform(context.getString(R.string.multi_live));
            }

            bean.setLivePushIcon(com.pelbero.obsbot.start2.R.drawable.icon_more_n);
            bean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.long_multi);
        } else {
            bean.setActionType(LiveConfig.PlatformType.DEFAULT);
            bean.setRtmpBtnIcon(com.pelbero.obsbot.start2.R.drawable.default_record);
        }
    }


}
