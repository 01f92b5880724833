/*
 * Declares a verification-code screen. The presenter requests a code, runs a countdown, and checks
 * the entered code. The view shows each countdown value, the finish, and a successful check.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IAccountVerificationCheckContract {

    interface View extends LoadingView {
        void countDownTime(int current);

        void countDownTimeFinish();

        void verificationCheckSuccess();
    }

    interface Presenter {
        void requestVerificationCode(AppCompatActivity activity, String account, String msgType, boolean isUsePhone);

        void checkVerificationCodeValid(AppCompatActivity activity, String account, String msgType, String clientType, String verificationCode);

        /**
         * Countdown progress reaches the view through countDownTime and countDownTimeFinish. Like
         * requestVerificationCode, it takes the isUsePhone flag.
         */
        void startCountDownTimer(boolean isUsePhone);

        void stopCountDownTimer();

        void hideInputMethodService(Context context, IBinder windowToken);
    }
}
