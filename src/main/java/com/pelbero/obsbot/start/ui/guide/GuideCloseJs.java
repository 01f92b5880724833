/*
 * Serves as a bridge object whose three @JavascriptInterface methods can be called from page
 * script in a WebView it is added to. Each method logs the call and forwards it to IJsContract.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.webkit.JavascriptInterface;

import logging.Logger;

public class GuideCloseJs {

    private  static final String TAG = "GuideCloseJs";
    /**
     * WebView invokes bridge methods on its own background thread, not the UI thread.
     */
    @JavascriptInterface
    public void closeGuidePage(){
        Logger.d(TAG+" closeGuidePage");
        if (mIJsContract!=null){
            mIJsContract.closeGuidePage();
        }
    }

    @JavascriptInterface
    public void closeGuidePdf(){
        Logger.d(TAG+" closeGuidePdf");
        if (mIJsContract!=null){
            mIJsContract.closeGuidePdf();
        }
    }

    @JavascriptInterface
    public void openGuidePdf(){
        Logger.d(TAG+" openGuidePdf");
        if (mIJsContract!=null){
            mIJsContract.openGuidePdf();
        }
    }

    /**
     * Calls that arrive before setIJsContract are logged and then dropped.
     */
    private IJsContract mIJsContract;

    public void setIJsContract(IJsContract jsContract) {
        this.mIJsContract = jsContract;
    }

}
