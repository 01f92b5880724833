package com.pelbero.obsbot.smart.remocontract;

/** Resource IDs */
public final class R {

    private R() {}
}
