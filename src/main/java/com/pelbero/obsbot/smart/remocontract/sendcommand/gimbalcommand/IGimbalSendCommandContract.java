/*
 * Empty marker interface for gimbal command senders, with no declared methods.
 */
package com.pelbero.obsbot.smart.remocontract.sendcommand.gimbalcommand;

public interface IGimbalSendCommandContract {
}
