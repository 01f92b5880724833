/*
 * Holds short system ids: buzzer control at 0x01CA–0x01CC (458–460) and LED brightness at 0x01D4
 * (468).
 */
package com.pelbero.obsbot.smart.remocontract.contract.cmdid;

public class SystemId {

    public static final short SYSMG_ENABLE_BUZZER = 0x01CA;

    public static final short SYSMG_DISABLE_BUZZER = 0x01CB;

    public static final short SYSMG_GET_BUZZER_STATUS = 0x01CC;

    public static final short SYSMG_SET_LED_BRIGHTNESS = 0x01D4;
}
