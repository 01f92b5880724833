/*
 * Immutable holder for one string, with generated equality, hashing and toString.
 */
package com.pelbero.obsbot.remocontract.entity.login

data class LoginBean(val temp: String)
