/*
 * Integer states for a cut area, grouped under an IntDef so lint checks int values annotated with
 * CutState.
 */
package com.pelbero.obsbot.start.ui.cutview;

import androidx.annotation.IntDef;

public class CutStateEnum {
    public static final int CREATE = 0;
    public static final int SELECT = 1;
    public static final int SELECT_AND_LOCK = 2;

    @IntDef({CREATE, SELECT, SELECT_AND_LOCK})
    public @interface CutState {
    }
}
