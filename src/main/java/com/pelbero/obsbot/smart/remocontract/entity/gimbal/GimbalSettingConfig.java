/*
 * Holds gimbal settings: an initView preset, a preset count and list, and pan and pitch limits,
 * with Preset as the nested record type.
 */
package com.pelbero.obsbot.smart.remocontract.entity.gimbal;

import java.util.List;

/**
 * 云台设置
 */
public class GimbalSettingConfig {
    private Preset initView;
    private byte preset_size;
    private List<Preset> presetList;
    private float pitch_limit_max;
    private float pitch_limit_min;
    private float pan_limit_min;
    private float pan_limit_max;

    public static class Preset {
        private float pan;
        private float pitch;
        private float roll;
        private float ratio;
        private float cx;
        private float cy;
        private float alpha;
        private float base_pitch;
        private byte[] name;
        private int id;
        private byte gimbal_degree_as_euler;

        /**
         * The private constructor means only code inside GimbalSettingConfig can create Preset
         * instances.
         */
        private Preset() {}
    }
}
