/*
 * Pairs a Presenter and a View for confirming account removal with a verification code. The
 * presenter requests and checks codes, runs a countdown and queries the user's resources, while
 * the View, a LoadingView, receives countdown ticks, the finish signal and each outcome.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbero.obsbot.mvp.view.LoadingView;

public interface ILogOffVerifyContract {

    interface Presenter {

        void requestVerificationCode(Context context, String account);

        void checkVerificationCodeValid(AppCompatActivity activity,String account,String msgType,String clientType,String verificationCode);

        void startCountDownTimer();

        void stopCountDownTimer();

        void sendLoginOffVerify(Context context,String verificationCode);

        void queryUserResources(AppCompatActivity activity);
    }

    interface View extends LoadingView {

        void countDownTime(int second);

        void countDownTimeFinish();

        void verificationCheckSuccess();

        void goCompleteLoginOffPage();

        void sendLoginOffVerify();

        void loginOffResources();

    }
}
