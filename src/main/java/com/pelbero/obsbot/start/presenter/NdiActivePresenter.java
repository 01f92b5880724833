/*
 * Checks the NDI license of the connected camera against the server when the camera's big status
 * push arrives. The presenter observes the activity lifecycle and listens on the event bus between
 * onStart and onStop. It unregisters on the first push, so the check runs once per registration.
 * If the server reports the license invalid, the camera is sent activeNdi with zero-filled
 * buffers. If it is valid but the camera is not active, the license file is downloaded and its MD5
 * verified, then its first 1024 bytes and their digest go to the camera.
 */
package com.pelbero.obsbot.start.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.smart.remocontract.events.CameraBigPushEvent;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.devicestate.SyncBootUpStatus;
import com.pelbero.obsbot.start.biz.ndi.NdiActiveBean;
import com.pelbero.obsbot.start.ui.CameraActivity;

import app.remote.api.RemoteApi;

import app.login.ApiUrls;

import app.config.PreferenceStore;

import app.network.ApiManager;

import app.network.BaseCallback;

import app.util2.Md5Utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import subscribe.EventSubscribe;

import logging.Logger;

import bus.EventBusHelper;

public class NdiActivePresenter implements DefaultLifecycleObserver {
    private static final String TAG="NdiActivePresenter";

    /**
     * Supplies the lifecycle that the license request is bound to.
     */
    private final CameraActivity cameraActivity;

    public NdiActivePresenter(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        EventBusHelper.register(this);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        EventBusHelper.unregister(this);
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveCameraBigPushEvent(CameraBigPushEvent baseBigPushEvent){
        // Unregistering first means later pushes are ignored until the next onStart registers
        // again.
        EventBusHelper.unregister(this);
        SyncBootUpStatus syncBootUpStatus=new SyncBootUpStatus();
        syncBootUpStatus.checkSetStatus();
        String deviceSn=CameraStatusManager.obtain().getSystemPushStatus().getDeviceSnNoReplace();
        UserLoginTokenBean userLoginTokenBean= AccountManager.obtain().getUserLoginTokenBean();
        // Without a serial number or a logged-in token bean, no request is made.
        if (!TextUtils.isEmpty(deviceSn)&&null!=userLoginTokenBean){
            RemoteApi.reportRequest(ApiUrls.licenseValidateUrl(), userLoginTokenBean.getToken(),deviceSn, "app", new BaseCallback<JsonObject>() {
                @Override
                public void onNext(JsonObject jsonObject) {
                    Logger.d(TAG+"receiveCameraBigPushEvent ="+jsonObject);
                    if (jsonObject.has("valid")){
                        NdiActiveBean ndiActiveBean = new Gson().fromJson(jsonObject.toString(), NdiActiveBean.class);
                        if (null!=ndiActiveBean){
                            Logger.d(TAG+"receiveCameraBigPushEvent ="+ndiActiveBean);
                            // The reply is saved with the device serial number as its key, through
                            // a Runnable posted to MainThreadHandler.
                            MainThreadHandler.getInstance().post(() -> {
                                PreferenceStore.getInstance().putObject(deviceSn,ndiActiveBean);
                            });
                            // The server's verdict is recorded on the shared NDI state before any
                            // command is sent, so it stays set whatever the command result.
                            CameraStatusManager.obtain().getNdiBean().setCheckRemoteActive(ndiActiveBean.isValid());
                            //如果返回在线服务器校验时间过期
                            if (!ndiActiveBean.isValid()){
                                // For an invalid license, the camera gets activeNdi with first
                                // argument 0, a length of 0, and zero-filled 1024-byte and 16-byte
                                // buffers. The result is only logged.
                                SendCommandManager.obtain().getCameraSender().activeNdi(0,1,new byte[1024],0,new byte[16], new IDefaultCommandContract() {
                                    @Override
                                    public void commandStatus(boolean success) {
                                        Logger.d(TAG+"receiveCameraBigPushEvent statestatestatestate="+success);
                                    }
                                });
                            }else {
                                //如果返回在线服务器校验时间没有过期
                                //判断一下相机是否激活过，如果没有就重新激活
                                if (!CameraStatusManager.obtain().getNdiBean().isNdiActive()){
                                    //先下载
                                    downloadNdiLicenseFile(ndiActiveBean);
                                }
                            }
                        }
                    }else {
                        Logger.d(TAG+"no valid state ndi=");
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Logger.d(TAG+"receiveCameraBigPushEvent error="+e);
                }
            },cameraActivity.getLifecycle());
        }
    }


    /**
     * The download and its MD5 check run inside a Runnable posted to MainThreadHandler. Any
     * failure, including a non-200 status, is only logged.
     */
    private  void downloadNdiLicenseFile(NdiActiveBean ndiActiveBean){
        MainThreadHandler.getInstance().post(() -> {
            OkHttpClient okHttpClient= ApiManager.getInstance().getApiClient().getOkHttpClient();
            try {
                Request request = new Request.Builder().url(ndiActiveBean.getLicense_url()).build();
                final Response response = okHttpClient.newCall(request).execute();
                // Only status 200 proceeds, and the whole body is read into memory before hashing.
                if (response.code()==200){
                    byte[]bytes=response.body().bytes();
                    String md5=Md5Utils.md5OfBytes(bytes);
                    Logger.d(TAG+"download md5="+md5);
                    Logger.d(TAG+"ndi remote md5="+ndiActiveBean.getMd5());
                    //确定文件下来没损坏
                    if (ndiActiveBean.getMd5().equals(md5)){
                        // The camera receives the raw digest bytes from digestBytes rather than
                        // the string compared above.
                        byte[]midMd5=Md5Utils.digestBytes(bytes);
                        sendNdiActiveInfo2Device(bytes,midMd5);
                    }
                }else {
                    Logger.d(TAG+"download license error code ="+response.code());
                }
            } catch (Exception e) {
                Logger.d(TAG+"download license error ="+e);
            }
        });
    }

    private void sendNdiActiveInfo2Device(byte[]bytes,byte[]md5){
        // The payload is always 1024 bytes. A 700-byte license is copied and zero-padded with
        // length 700, while a 1500-byte one is cut to its first 1024 bytes with length 1024.
        byte[] neBytes = new byte[1024];
        System.arraycopy(bytes, 0, neBytes, 0, Math.min(bytes.length, 1024));
        SendCommandManager.obtain().getCameraSender().activeNdi(1,1,md5,Math.min(bytes.length,1024),neBytes,success -> {
            Logger.d(TAG+" active ndi success ="+success);
        });
    }
}
