/*
 * Pairs a verification screen with its presenter. The presenter requests a code either by phone or
 * by the other route, runs a countdown, and logs in or binds through a third-party platform. The
 * View receives countdown ticks and bindSuccess.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation;
import com.pelbero.obsbot.remocontract.entity.login.ThirdPlatformsLoginBean;

public interface IVerificationContract {

    interface Presenter {

        void requestVerificationCode(AppCompatActivity activity,String account,boolean isUseByPhone);

        void hideInputMethodService(Context context, IBinder iBinder);

        void thirdPlatformsLogin(Context context, ThirdPlatformsLoginBean bean,boolean isUsePhoneVerification);

        /**
         * Binding needs the session token in addition to the PlatformRelation.
         */
        void thirdPlatformsBinding(AppCompatActivity activity, PlatformRelation relation,String token);

        /**
         * Takes the same phone flag as requestVerificationCode; the View's countDownTime and
         * countDownTimeFinish carry no such flag.
         */
        void startCountDownTimer(boolean isUseByPhone);

        void stopCountDownTimer();

    }

    interface View extends LoadingView {


        void countDownTime(int second);

        void countDownTimeFinish();

        void bindSuccess();
    }
}
