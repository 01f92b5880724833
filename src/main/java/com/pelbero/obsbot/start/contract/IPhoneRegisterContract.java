/*
 * Joins the phone registration screen and its presenter. The presenter requests and checks a
 * verification code for an account and runs a countdown, and the View moves to the set-password
 * page or shows countdown ticks.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IPhoneRegisterContract {

    interface Presenter {

        void checkVerificationCode(AppCompatActivity activity,String account,String checkCode);

        void requestVerificationCode(Context context, String account);

        void startCountDownTimer();

        void stopCountDownTimer();

        void hideInputMethodService(Context context, IBinder iBinder);
    }

    interface View extends LoadingView {

        void goSetPasswordPage();

        void countDownTime(int second);

        void countDownTimeFinish();

    }
}
