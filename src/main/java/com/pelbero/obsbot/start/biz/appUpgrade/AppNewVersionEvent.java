/*
 * Empty marker event AppCheckUpgradeWork posts for a forced newer version.
 */
package com.pelbero.obsbot.start.biz.appUpgrade;

public class AppNewVersionEvent {

}
