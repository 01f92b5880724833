/*
 * Empty interface: it declares no methods, so implementing it requires nothing.
 */
package com.pelbero.obsbot.smart.remocontract.status;

public interface ICameraStatus {

}
