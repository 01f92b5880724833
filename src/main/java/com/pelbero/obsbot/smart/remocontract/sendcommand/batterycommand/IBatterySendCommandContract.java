/*
 * Battery command interface; it declares no methods.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand.batterycommand;

public interface IBatterySendCommandContract {



}
