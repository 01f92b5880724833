/*
 * Empty gimbal command sender that gets all its behavior from BaseCommandContract and adds no
 * members of its own.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand.gimbalcommand;

import com.pelbero.obsbot.smart.remocontract.sendcommand.base.BaseCommandContract;

public class GimbalSendCommandContractImpl extends BaseCommandContract implements IGimbalSendCommandContract {

}
