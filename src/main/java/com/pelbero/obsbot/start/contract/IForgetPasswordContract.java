/*
 * Declares a password reset flow. The presenter requests an email code, runs a countdown the view
 * displays, and checks the entered code. The view then opens the set-password page or shows a
 * retention-period cancel window.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IForgetPasswordContract {

    interface View extends LoadingView {
        void countDownTime(int current);

        void countDownTimeFinish();

        void goSetPasswordPage();

        void showCancelRetentionPeriodWindow();
    }

    interface Presenter {
        void requestVerificationCode(AppCompatActivity activity,String email);

        /**
         * Unlike the verification-check contract, this timer takes no phone flag.
         */
        void startCountDownTimer();

        void stopCountDownTimer();

        void hideInputMethodService(Context context, IBinder windowToken);

        /**
         * Takes only the email and the entered code, with no message or client type, unlike
         * checkVerificationCodeValid in the verification-check contract.
         */
        void checkVerificationCode(AppCompatActivity activity,String email, String verificationCode);
    }
}
