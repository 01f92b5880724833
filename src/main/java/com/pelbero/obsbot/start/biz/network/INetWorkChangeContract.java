/*
 * Listener pair that NetWorkChangeManager calls when a network becomes available or is lost.
 */
package com.pelbero.obsbot.start.biz.network;

import android.net.Network;

import androidx.annotation.NonNull;

public interface INetWorkChangeContract {

    void onAvailable(@NonNull Network network);

    void onLost(Network network);
}
