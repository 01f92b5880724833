/*
 * An event type that carries no data; only its class has meaning.
 */
package com.pelbero.obsbot.start.biz.firmware;

@SuppressWarnings("unused")
public class Quit2MainEvent {

    public Quit2MainEvent() {

    }
}
