/*
 * Integer codes for the handle states: idle, showing the add or delete area, and selecting or
 * dragging a preset.
 */
package com.pelbero.obsbot.start.ui.cutview;

public class HandleStep
{

    public static final int IDEL             = 0;
    public static final int SHOW_ADD_AREA    = 1;
    public static final int SHOW_DELETE_AREA = 2;

    public static final int SELECT_PRESET = 3;

    public static final int SELECT_PRESET_DRAG = 4;

    public @interface State {

    }

}
