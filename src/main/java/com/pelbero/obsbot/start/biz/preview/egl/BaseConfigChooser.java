/*
 * Builds an EGL attribute list from a caller's spec and then picks one config in two stages. The
 * constructor extends the spec with a renderable-type pair for client versions 2 or 3, and with a
 * recordable pair when bit 0 of recordFlag is set. chooseConfig collects every config EGL matches
 * and passes them to the subclass's two-argument chooseConfig. An EGL failure, no matches, or a
 * null pick each become an IllegalArgumentException.
 */
package com.pelbero.obsbot.start.biz.preview.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

import java.util.Arrays;

public abstract class BaseConfigChooser  implements EGLConfigChooser{
    protected int[] mConfigSpec;
    private final int recordFlag;
    private final int eglContextClientVersion;

    /**
     * Only the layout depends on the order here. The version filter runs first, so with both
     * filters active a 9-entry spec (four pairs plus EGL_NONE) grows to 11 and then 13 entries,
     * with the recordable pair after the renderable-type pair.
     */
    public BaseConfigChooser(int[] configSpec,int eglContextClientVersion,int recordFlag) {
        this.eglContextClientVersion=eglContextClientVersion;
        this.recordFlag=recordFlag;
        mConfigSpec=filterConfigSpec(configSpec);
        mConfigSpec=filterConfigRecord(mConfigSpec);
    }

    /**
     * Expects the last entry to be EGL_NONE. It copies everything but that terminator, then
     * appends EGL_RECORDABLE_ANDROID with value 1 and a fresh terminator, so the result is two
     * entries longer. A flag with bit 0 clear, such as 0 or 2, returns the spec unchanged.
     */
    private int[] filterConfigRecord(int[] configSpec) {
        if ((recordFlag & 0x1) == 0) {
            return configSpec;
        }
        int len = configSpec.length;
        int[] newConfigSpec = new int[len + 2];
        System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1);
        newConfigSpec[len - 1] = EGLExt.EGL_RECORDABLE_ANDROID;
        newConfigSpec[len] = 1;
        newConfigSpec[len + 1] = EGL14.EGL_NONE;
        return newConfigSpec;
    }

    /**
     * Only client versions 2 and 3 get an EGL_RENDERABLE_TYPE pair, carrying the ES2 or ES3 bit.
     * Any other version, including 0, keeps the caller's spec. The terminator rule is the same as
     * in the record filter.
     */
    private int[] filterConfigSpec(int[] configSpec) {
        if (eglContextClientVersion != 2 && eglContextClientVersion != 3) {
            return configSpec;
        }
        int len = configSpec.length;
        int[] newConfigSpec = new int[len + 2];
        System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1);
        newConfigSpec[len - 1] = EGL14.EGL_RENDERABLE_TYPE;
        if (eglContextClientVersion == 2) {
            newConfigSpec[len] = EGL14.EGL_OPENGL_ES2_BIT;
        } else {
            newConfigSpec[len] = EGLExt.EGL_OPENGL_ES3_BIT_KHR;
        }
        newConfigSpec[len + 1] = EGL14.EGL_NONE;
        return newConfigSpec;
    }

    @Override
    public EGLConfig chooseConfig(EGLDisplay eglDisplay) {
        int[] numConfig = new int[1];
        // The array grows until it holds every matching config, so the subclass sees all candidates.
        EGLConfig[] configs=new EGLConfig[1];
        while (true) {
            if (!EGL14.eglChooseConfig(eglDisplay, mConfigSpec, 0, configs, 0,configs.length, numConfig, 0)) {
                throw new IllegalArgumentException("eglChooseConfig failed");
            }
            // Worked case: with three matching configs, arrays of size 1 and 2 come back full, so
            // the array doubles each time. At size 4 EGL reports 3 and the loop ends. Zero matches
            // also end the loop at size 1.
            if (numConfig[0] < configs.length) {
                break;
            }
            configs = new EGLConfig[configs.length * 2];
        }
        int numConfigs = numConfig[0];

        if (numConfigs <= 0) {
            throw new IllegalArgumentException(
                    "No configs match configSpec");
        }

        // Trims the unused tail so the subclass iterates only real configs and never null slots.
        configs = Arrays.copyOf(configs, numConfigs);
        EGLConfig config = chooseConfig(eglDisplay, configs);
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }
    public abstract EGLConfig chooseConfig(EGLDisplay display,
                                    EGLConfig[] configs) ;
}
