/*
 * Declares an empty class that has no state or behaviour of its own.
 */
package com.pelbero.obsbot.start.serviceimpl;

public class UserLoginServiceImpl {
}
