/*
 * Shows the signed-in user's nickname, gender, birthday and avatar, and sends each edit through
 * UserInfoPresenter with the activity itself as the IUserInfoContract.View callback. contentView
 * builds the view binding that every other method reads, so it must run first. initData paints the
 * cached UserInfoBean from AccountManager and then asks the presenter to query; modifyState
 * repaints from that same cache after a successful edit. Edits start from listeners set in
 * eventListener: a gender popup, a date picker, the keyboard closing for the nickname, and a
 * gallery pick whose image is re-encoded into the cache directory before uploadCover.
 */
package com.pelbero.obsbot.start.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.login.ApiUrls;
import app.util2.AppConfig2;
import app.util2.DateUtils2;
import app.util2.DeviceInfo;
import app.util2.DirectoryUtils;
import app.util2.PasswordUtils;
import app.util2.TypefaceUtils;

import com.luck.picture.lib.basic.PictureSelector;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.contract.IUserInfoContract;
import com.pelbero.obsbot.start.presenter.UserInfoPresenter;
import com.pelbero.obsbot.start.widget.MyDatePicker;
import com.pelbero.obsbot.start.widget.UserModifyGenderPow;
import com.pelbero.obsbot.start2.databinding.ActivityUserInfoPageBinding;

import logging.Logger;

import com.luck.picture.lib.config.SelectMimeType;

import annotation.BindPresenter;

import toast.ToastUtils;

import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import handler.MainThreadHandler;

/**
 * Account center modify userinfo
 */
@BindPresenter(UserInfoPresenter.class)
public class UserInfoActivity extends LanguageBaseActivity<IUserInfoContract.View, UserInfoPresenter>
        implements IUserInfoContract.View {
    private static final String TAG = "UserInfoActivity";
    private ActivityUserInfoPageBinding activityUserInfoPageBinding;
    /**
     * Created on first use and reused afterwards, so its gender listener is registered only once.
     */
    private UserModifyGenderPow mUserModifyGenderPow;


    /**
     * Parses the date as UTC midnight, then subtracts the local offset on that date to get local
     * midnight. Example: "2000-01-01" at UTC+8 gives 946684800000 - 28800000 = 946656000000.
     */
    private void formatTime(final String time) {
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance();
        sdf.applyPattern("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            TimeZone curTimeZone = TimeZone.getDefault();
            Date tmpDate = sdf.parse(time);
            // A null parse result sends nothing and shows no toast.
            if (tmpDate != null) {
                int offsetMillis = curTimeZone.getOffset(tmpDate.getTime());
                final long exactBirthdayMs = tmpDate.getTime() - offsetMillis;
                // Only the birthday argument is set here; the gender and nickname edits pass 0 in
                // this slot and null for the fields they leave alone.
                getMvpPresenter().modifyUserInfo(ApiUrls.userInfosUrl(), null, null, null, null, exactBirthdayMs, null, this);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A malformed date string ends here, and the user sees only a failure toast.
            ToastUtils.showToast(R.string.setting_failed);
        }
    }


    private void handleBirthday() {

        final MyDatePicker picker = new MyDatePicker(this);
        picker.setBodyWidth(160);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        // Selectable dates run from 1924-01-01 through today, and the wheels open on today.
        wheelLayout.setRange(DateEntity.target(1924, 1, 1), DateEntity.today());
        wheelLayout.setResetWhenLinkage(false);
        wheelLayout.setDateMode(0);
        wheelLayout.setDefaultValue(DateEntity.today());

        picker.setOnDatePickedListener((year, month, day) -> {
            // Month and day are zero-padded to match formatTime's yyyy-MM-dd pattern. Example:
            // year 2000, month 3, day 7 becomes 2000-03-07.
            String columMonth = month < 10 ? "0" + month : month + "";
            String columDate = day < 10 ? "0" + day : day + "";
            final String curymd = year + "-" + columMonth + "-" + columDate;
            formatTime(curymd);
        });
        picker.show();
    }

    private void showGenderSelectPage() {
        if (mUserModifyGenderPow == null) {
            mUserModifyGenderPow = new UserModifyGenderPow(this);
            mUserModifyGenderPow.setGenderSelectListener(gender -> {
                // Codes 2 and 3 pass through as strings; every other value, 1 included, is sent as
                // 1. Example: 5 maps to 1.
                String genderValue = "1";
                if (gender == 2) {
                    genderValue = "2";
                } else if (gender == 3) {
                    genderValue = "3";
                }
                getMvpPresenter().modifyUserInfo(ApiUrls.userInfosUrl(), null, null, genderValue, null, 0, null, this);
            });
        }
        mUserModifyGenderPow.showPopupWindow(activityUserInfoPageBinding.getRoot());
    }

    private void syncUserInfo() {
        // Reads the locally cached bean, not the server, so the screen shows whatever
        // AccountManager holds at the moment; a null bean leaves every field as it is.
        UserInfoBean userInfoBean = AccountManager.obtain().getUserInfoBean();
        if (userInfoBean == null) {
            return;
        }
        // Empty fields are skipped, so a value already on screen stays rather than being cleared.
        if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
            activityUserInfoPageBinding.nicknameEdt.setText(userInfoBean.getNickname());
        }
        if (!TextUtils.isEmpty(userInfoBean.getGender())) {
            String gender = userInfoBean.getGender();
            // Codes 1, 2 and 3 become localized labels; any other non-empty code is shown as
            // received.
            if ("1".equals(gender)) {
                gender = getString(R.string.account_info_male);
            } else if ("2".equals(gender)) {
                gender = getString(R.string.account_info_female);
            } else if ("3".equals(gender)) {
                gender = getString(R.string.account_info_secrecy);
            }
            activityUserInfoPageBinding.genderValueTv.setText(gender);
        }
        // The avatar loads only once coverIv has a width, because the corner radius is half that
        // width, which rounds a square view into a circle; before layout it is skipped here and
        // onWindowFocusChanged loads it instead.
        if (!TextUtils.isEmpty(userInfoBean.getLogo()) && activityUserInfoPageBinding.coverIv.getWidth() > 0) {
            ImageLoader.loadRoundedCorners(getApplicationContext(), userInfoBean.getLogo(), activityUserInfoPageBinding.coverIv, activityUserInfoPageBinding.coverIv.getWidth() >> 1);
        }
        // A birthday of 0 is treated as unset. The display pattern is chosen by
        // DeviceInfo.isChineseOrJapanese, and any formatting error is only logged.
        if (userInfoBean.getBirthday() != 0) {
            try {
                if (DeviceInfo.isChineseOrJapanese(this)) {
                    activityUserInfoPageBinding.birthdayValueTv.setText(DateUtils2.formatMillisLocal(userInfoBean.getBirthday(), AppConfig2.defaultFormatPattern));
                } else {
                    activityUserInfoPageBinding.birthdayValueTv.setText(DateUtils2.formatMillisLocal(userInfoBean.getBirthday(), AppConfig2.defaultEnFormatPattern));
                }


            } catch (Exception e) {
                Logger.debug("UserInfoActivity format error");
            }
        }


    }

    @Override
    public View contentView() {
        activityUserInfoPageBinding = ActivityUserInfoPageBinding.inflate(getLayoutInflater());
        return activityUserInfoPageBinding.getRoot();
    }

    @Override
    public void eventListener() {
        activityUserInfoPageBinding.genderValueTv.setOnClickListener(v -> showGenderSelectPage());
        activityUserInfoPageBinding.birthdayValueTv.setOnClickListener(v -> handleBirthday());
        activityUserInfoPageBinding.quickIv.setOnClickListener(v -> finish());
        // Every time the keyboard closes, the nickname text is checked and, if valid, sent, even
        // when it has not changed.
        KeyboardVisibilityEvent.setEventListener(
                this,
                isOpen -> {
                    if (!isOpen) {
                        activityUserInfoPageBinding.nicknameEdt.clearFocus();
                        String modifyNickName = activityUserInfoPageBinding.nicknameEdt.getText().toString();
                        // Valid means at least 2 characters and none rejected by
                        // PasswordUtils.containsForbiddenChars; otherwise a toast shows, nothing
                        // is sent, and the text stays in the field.
                        if (!TextUtils.isEmpty(modifyNickName) && modifyNickName.length() >= 2) {
                            if (PasswordUtils.containsForbiddenChars(modifyNickName)) {
                                ToastUtils.show(getString(R.string.nick_name_invalid));
                                return;
                            }
                            getMvpPresenter().modifyUserInfo(ApiUrls.userInfosUrl(), modifyNickName, null, null, null, 0, null, this);
                        } else {
                            ToastUtils.show(getString(R.string.nick_name_invalid));
                        }
                    }
                });
        activityUserInfoPageBinding.coverIv.setOnClickListener(v -> {
            // Opens the gallery for a single image with a camera entry; cancelling changes
            // nothing.
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(app.util2.ImageLoader.getInstance())
                    .setMaxSelectNum(1)
                    .isDisplayCamera(true)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            if (result == null || result.isEmpty()) {
                                return;
                            }
                            // The work is posted to the main thread, so decoding, compressing and
                            // writing the file all happen there.
                            MainThreadHandler.getInstance().post(() -> {
                                final LocalMedia image = result.get(0);
                                // A file that cannot be decoded yields null, which leads only to a
                                // failure toast.
                                Bitmap bitmap = BitmapFactory.decodeFile(image.getRealPath());
                                if (bitmap != null) {
                                    String cacheRootPath = DirectoryUtils.getCacheDirPath(getApplicationContext());
                                    File file = new File(cacheRootPath);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    // The copy is named after the picked file inside the cache
                                    // directory, so picking another file with the same name
                                    // overwrites the earlier copy.
                                    final String coverPath = cacheRootPath + "/" + image.getFileName();
                                    FileOutputStream fileOutputStream = null;
                                    try {
                                        fileOutputStream = new FileOutputStream(coverPath);
                                        // Re-encodes as JPEG at quality 90, whatever the source
                                        // format was.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                        // The upload is posted one second later on the same main
                                        // thread, so it runs after the finally block below has
                                        // closed the stream.
                                        MainThreadHandler.getInstance().postDelayed(() -> {
                                            getMvpPresenter().uploadCover(new File(coverPath), UserInfoActivity.this);
                                        }, 1000L);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(R.string.setting_failed);
                                    } finally {
                                        // The bitmap is recycled whether or not writing succeeded;
                                        // only the file on disk is uploaded.
                                        if (!bitmap.isRecycled()) {
                                            bitmap.recycle();
                                        }

                                        if (fileOutputStream != null) {
                                            try {
                                                fileOutputStream.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast(R.string.setting_failed);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                        }


                    });
        });
    }

    @Override
    public void initData() {
        // Cached data is shown at once, then a fresh query is requested from the presenter.
        syncUserInfo();
        getMvpPresenter().queryUserInfo(this);
    }

    @Override
    public void initView() {
        TypefaceUtils.applyMediumFont(this, activityUserInfoPageBinding.userInfoTitleTv);
        TypefaceUtils.applyRegularFont(this, new View[]{activityUserInfoPageBinding.modifyCoverTv,
                activityUserInfoPageBinding.nicknameTv, activityUserInfoPageBinding.nicknameEdt,
                activityUserInfoPageBinding.genderTv, activityUserInfoPageBinding.genderValueTv,
                activityUserInfoPageBinding.birthdayValueTv, activityUserInfoPageBinding.birthdayTv}
        );

    }

    @Override
    public void modifyState(boolean success) {
        // Success repaints from AccountManager's cache; nothing else from the edit result is read
        // here.
        if (success) {
            syncUserInfo();
        } else {
            ToastUtils.showToast(R.string.setting_failed);
        }
    }

    @Override
    public void onDestroy() {
        activityUserInfoPageBinding = null;
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window gains focus the avatar is reloaded from the cached bean without
        // syncUserInfo's width check, so a logo skipped before layout still gets shown.
        if (hasFocus) {
            UserInfoBean userInfoBean = AccountManager.obtain().getUserInfoBean();
            Logger.debug("UserInfoActivityuserInfoBean = " + userInfoBean);
            if (userInfoBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(userInfoBean.getLogo())) {
                ImageLoader.loadRoundedCorners(getApplicationContext(), userInfoBean.getLogo(), activityUserInfoPageBinding.coverIv, activityUserInfoPageBinding.coverIv.getWidth() >> 1);
            }
        }
    }

}
