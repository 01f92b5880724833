/*
 * Integer codes 0 to 8 name the row kinds of a Wi-Fi list page: header and sub rows for each
 * section, plus an add-network row. The WiFiRcyType annotation lets Android lint warn when an int
 * outside this set is used where the annotation is applied, such as WifiBean.itemType.
 */
package com.pelbero.obsbot.smart.remocontract.entity.wifi;

import androidx.annotation.IntDef;

public class  WiFiPageType {
    public static final int HEAD_CONNECT_TYPE = 0;
    public static final int HEAD_CONNECT_SUB_TYPE = 1;
    public static final int MY_NETWORK_HEAD_TYPE = 2;
    public static final int MY_NETWORK_SUB_TYPE = 3;
    public static final int FIVE_HEAD_TYPE = 4;
    public static final int FIVE_SUB_TYPE = 5;
    public static final int SECOND_FOUR_HEAD_TYPE = 6;
    public static final int SECOND_FOUR_SUB_TYPE = 7;
    public static final int ADD_NETWORK_TYPE = 8;


    @IntDef({HEAD_CONNECT_TYPE,
            HEAD_CONNECT_SUB_TYPE,
            MY_NETWORK_HEAD_TYPE,
            MY_NETWORK_SUB_TYPE,
            FIVE_HEAD_TYPE,
            FIVE_SUB_TYPE,
            SECOND_FOUR_HEAD_TYPE,
            SECOND_FOUR_SUB_TYPE,
            ADD_NETWORK_TYPE})
    public @interface WiFiRcyType {

    }
}
