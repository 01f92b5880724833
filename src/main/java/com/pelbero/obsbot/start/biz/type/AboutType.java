/*
 * Integer codes for the about screen: AboutItem marks list entries (0 to 6) and AboutRecycle marks
 * list states (0 and 1), so lint can check int arguments.
 */
package com.pelbero.obsbot.start.biz.type;

import androidx.annotation.IntDef;

public class AboutType {

    @IntDef({SOFT_VERSION, USER_PRIVACY, RULE_PRIVACY, FACEBOOK, INSTAGRAM,BUY_PRODUCT,APP_LOG_UPDATE})
    public @interface AboutItem {

    }

    /**
     * Both groups start at 0, so a value has meaning only within its own annotation.
     */
    @IntDef({RECYCLE_NORMAL, RECYCLE_EMPTY})
    public @interface AboutRecycle {

    }

    // about recycle listener type
    public static final int RECYCLE_NORMAL = 0;
    public static final int RECYCLE_EMPTY = 1;

    //about list item view
    public static final int SOFT_VERSION = 0;
    public final static int USER_PRIVACY = 1;
    public final static int RULE_PRIVACY = 2;
    public final static int FACEBOOK = 3;
    public final static int INSTAGRAM = 4;
    public final static int BUY_PRODUCT = 5;
    public final static int APP_LOG_UPDATE = 6;

}
