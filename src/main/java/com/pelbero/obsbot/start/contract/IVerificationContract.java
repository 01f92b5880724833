package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.PlatformRelation;
import com.pelbero.obsbot.remocontract.entity.login.ThirdPlatformsLoginBean;

public interface IVerificationContract {

    interface Presenter {

        void requestVerificationCode(AppCompatActivity activity,String account,boolean mobilePhoneNumber);

        void hideInputMethodService(Context context, IBinder iBinder);

        /**
         * This flag is named email, while requestVerificationCode uses mobilePhoneNumber. They are
         * separate booleans, so check the meaning at each call.
         */
        void thirdPlatformsLogin(Context context, ThirdPlatformsLoginBean bean,boolean email);

        /**
         * Binding needs the verification code in addition to the PlatformRelation.
         */
        void thirdPlatformsBinding(AppCompatActivity activity, PlatformRelation relation,String verificationCode);

        void startCountDownTimer(boolean email);

        void stopCountDownTimer();

    }

    interface View extends LoadingView {


        void countDownTime(int second);

        void countDownTimeFinish();

        void bindSuccess();
    }
}
