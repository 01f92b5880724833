/*
 * Battery command sender that inherits header building and callback relaying and adds no members
 * of its own.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand.batterycommand;

import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;

public class BatterySendCommandContractImpl extends BaseCommandContract implements IBatterySendCommandContract {
}
