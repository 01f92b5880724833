/*
 * Codes 1 to 14 with no gaps or repeats for preset and view controls; the PresetViewControl IntDef
 * lets lint flag any other int.
 */
package com.pelbero.obsbot.start.biz.type;

import androidx.annotation.IntDef;

public class PresetPositionType {
    @IntDef({PRESET_POSITION, PANORAMIC, ON_AIR, RESERVE, TARGET_LARGE_SCALE, TARGET_MEDIUM_SCALE, TARGET_SHOT_VIEW, TARGET_HAND_VIEW, TARGET_AUTO_VIEW, AUTO_VIEW, GROUP_VIEW, FACE_TRACE_VIEW, HEAD_TRACE_VIEW, HAND_TRACE_VIEW})
    public @interface PresetViewControl {

    }

    /**
     * A new code must also be added to the IntDef list, or lint flags it wherever
     * PresetViewControl is expected.
     */
    public static final int PRESET_POSITION = 1;
    public static final int PANORAMIC = 2;
    public static final int ON_AIR = 3;
    public static final int RESERVE = 4;
    public static final int TARGET_LARGE_SCALE = 5;
    public static final int TARGET_MEDIUM_SCALE = 6;
    public static final int TARGET_SHOT_VIEW = 7;
    public static final int TARGET_HAND_VIEW = 8;
    public static final int TARGET_AUTO_VIEW = 9;
    public static final int AUTO_VIEW = 10;
    public static final int GROUP_VIEW = 11;
    public static final int FACE_TRACE_VIEW = 12;
    public static final int HEAD_TRACE_VIEW = 13;
    public static final int HAND_TRACE_VIEW = 14;
}
