package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.ThirdPlatformsLoginBean;

/**
 * Inside this contract, View means the nested interface, not android.view.View.
 */
public interface ILoginContract {

    interface Presenter {

        /**
         * Four of the parameters are adjacent Strings: account, password, verificationCode,
         * loginType. Passing them in the wrong order still compiles.
         */
        void userLogin(Context context, String account, String password, String verificationCode, String loginType, int forceFlag);

        void requestVerificationCode(Context context, String account);

        void startCountDownTimer();

        void stopCountDownTimer();

        void thirdPlatformsLogin(Context context,ThirdPlatformsLoginBean bean);

        void hideInputMethodService(Context context, IBinder iBinder);

        /**
         * The e-mail code's timer, declared apart from startCountDownTimer (the phone code's). The
         * View has matching emailCountDownTime and emailCountDownTimeFinish.
         */
        void startEmailCountDownTimer();

        void stopEmailCountDownTimer();

    }

    interface View extends LoadingView {

        void loginSuccess();

        void countDownTime(int second);

        void countDownTimeFinish();

        void showCancelRetentionPeriodWindow(int days);

        void emailCountDownTime(int second);

        void emailCountDownTimeFinish();

    }
}
