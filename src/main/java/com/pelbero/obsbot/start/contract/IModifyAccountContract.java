/*
 * Links the account-change screen to its presenter. The presenter sends a new account with its
 * verification code and token, requests codes and runs a countdown, while the View gets
 * modifySuccess and the countdown ticks.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface IModifyAccountContract {

    interface Presenter {

        void modifyAccount(AppCompatActivity activity,String account,String verificationCode,String token);

        void requestVerificationCode(AppCompatActivity activity,String account,boolean isPhone);

        void startCountDownTimer(boolean isPhone);

        void stopCountDownTimer();

        void hideInputMethodService(Context context, IBinder iBinder);
    }

    interface View extends LoadingView {

        void modifySuccess();

        void countDownTime(int second);

        void countDownTimeFinish();

    }
}
