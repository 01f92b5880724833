/*
 * Holds one mutable snapshot of camera image settings as plain fields, each with a getter and a
 * setter. It covers exposure limits, runtime and user-set shutter, aperture, ISO and EV, lock and
 * anti-flicker flags, colour adjustments with a separate custom set, and a focus point. Most
 * setters store their argument unchanged, with no range or consistency check, so callers own
 * validation. setLightModeValue keeps the value it replaces in preLightModeValue, and getAfParam
 * creates the nested AfParam on first use so it never returns null. toString builds a one-line
 * text from a subset of the fields.
 */
package com.pelbero.obsbot.smart.remocontract.entity.camera;

public class IqStatus {
    /**
     * Written only through setLightModeValue, which also moves the old value into
     * preLightModeValue.
     */
    private int lightModeValue;
    /**
     * Has no setter of its own, so it changes only as a side effect of setLightModeValue; it
     * starts at 0 like every int field here.
     */
    private int preLightModeValue;
    private int mode;
    /**
     * The ISO and aperture limits are separate fields with independent setters; nothing here
     * checks that min <= max or that the runtime and user-setting values fall between them.
     */
    private int iso_min_threhold;
    private int iso_max_threhold;
    private int aperture_min_threhold;
    private int aperture_max_threhold;
    /**
     * The runtime_* and usersetting_* fields are parallel sets for shutter, aperture, ISO and EV;
     * writing one set never touches the other, so each must be updated on its own.
     */
    private int runtime_shutter;
    private int runtime_aperture;
    private int runtime_iso;
    private int runtime_ev;
    private int usersetting_shutter;
    private int usersetting_aperture;
    private int usersetting_iso;
    private int usersetting_ev;
    /**
     * The field is named isAeLock but its accessors are isAeLock() and setAeLock(), so
     * accessor-based bean tools see a property called aeLock.
     */
    private boolean isAeLock;
    private boolean faceAeEnable;
    private int antiflick_mode;
    private boolean auto_under_framerate;
    /**
     * volatile supports the lazy creation in getAfParam: threads that read the field outside the
     * lock see a fully built object. The field stays null until getAfParam runs, and there is no
     * setter.
     */
    private volatile AfParam afParam;
    private int pGearEvBias;
    private int whiteBalanceParam;
    //saturation
    private int saturation;
    private int brightness;
    private int contrast;
    private int sharpness;
    private int hue;
    private int styleValue;

    /**
     * The action and the X/Y point are stored by three separate setters, and no check ties them
     * together, so a caller that changes both the point and the action must call all three.
     */
    private int focusAction;
    private float focusEnterX;
    private float focusEnterY;

    /**
     * The custom* fields are a second, independent copy of hue, sharpness, contrast, saturation,
     * brightness and white balance; setting customHue leaves hue unchanged and vice versa.
     */
    private int customHue;
    private int customSharpness;
    private int customContrast;
    private int customSaturation;
    private int customBrightness;
    private int customWhiteBalance;

    /**
     * Sets nothing: ints start at 0, booleans at false, and afParam at null until the first
     * getAfParam call.
     */
    public IqStatus() {
    }


    /**
     * Uses double-checked lazy creation. The unlocked null test keeps later calls lock-free, and
     * the second test inside the lock stops two threads that both saw null from each creating an
     * AfParam. The lock is on IqStatus.class, so every IqStatus instance shares it.
     */
    public AfParam getAfParam() {
        if (afParam == null) {
            synchronized (IqStatus.class) {
                if (afParam == null) {
                    afParam = new AfParam();
                }
            }
        }
        return afParam;
    }


    public int getAntiflick_mode() {
        return antiflick_mode;
    }

    public int getAperture_max_threhold() {
        return aperture_max_threhold;
    }

    public int getAperture_min_threhold() {
        return aperture_min_threhold;
    }

    public boolean getAuto_under_framerate() {
        return auto_under_framerate;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public int getCustomBrightness() {
        return customBrightness;
    }

    public int getCustomContrast() {
        return customContrast;
    }

    public int getCustomHue() {
        return customHue;
    }

    public int getCustomSaturation() {
        return customSaturation;
    }

    public int getCustomSharpness() {
        return customSharpness;
    }

    public int getCustomWhiteBalance() {
        return customWhiteBalance;
    }

    public int getFocusAction() {
        return focusAction;
    }

    public float getFocusEnterX() {
        return focusEnterX;
    }

    public float getFocusEnterY() {
        return focusEnterY;
    }

    public int getHue() {
        return hue;
    }

    public int getIso_max_threhold() {
        return iso_max_threhold;
    }

    public int getIso_min_threhold() {
        return iso_min_threhold;
    }

    public int getLightModeValue() {
        return lightModeValue;
    }

    public int getMode() {
        return mode;
    }

    public int getPreLightModeValue() {
        return preLightModeValue;
    }

    public int getRuntime_aperture() {
        return runtime_aperture;
    }

    public int getRuntime_ev() {
        return runtime_ev;
    }

    public int getRuntime_iso() {
        return runtime_iso;
    }

    public int getRuntime_shutter() {
        return runtime_shutter;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getSharpness() {
        return sharpness;
    }

    public int getStyleValue() {
        return styleValue;
    }

    public int getUsersetting_aperture() {
        return usersetting_aperture;
    }

    public int getUsersetting_ev() {
        return usersetting_ev;
    }

    public int getUsersetting_iso() {
        return usersetting_iso;
    }

    public int getUsersetting_shutter() {
        return usersetting_shutter;
    }

    public int getWhiteBalanceParam() {
        return whiteBalanceParam;
    }

    public int getpGearEvBias() {
        return pGearEvBias;
    }

    public boolean isAeLock() {
        return isAeLock;
    }

    public boolean isFaceAeEnable() {
        return faceAeEnable;
    }


    public void setAeLock(boolean aeLock) {
        isAeLock = aeLock;
    }

    public void setAntiflick_mode(int antiflick_mode) {
        this.antiflick_mode = antiflick_mode;
    }

    public void setAperture_max_threhold(int aperture_max_threhold) {
        this.aperture_max_threhold = aperture_max_threhold;
    }

    public void setAperture_min_threhold(int aperture_min_threhold) {
        this.aperture_min_threhold = aperture_min_threhold;
    }

    public void setAuto_under_framerate(boolean auto_under_framerate) {
        this.auto_under_framerate = auto_under_framerate;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    public void setCustomBrightness(int customBrightness) {
        this.customBrightness = customBrightness;
    }

    public void setCustomContrast(int customContrast) {
        this.customContrast = customContrast;
    }

    public void setCustomHue(int customHue) {
        this.customHue = customHue;
    }

    public void setCustomSaturation(int customSaturation) {
        this.customSaturation = customSaturation;
    }

    public void setCustomSharpness(int customSharpness) {
        this.customSharpness = customSharpness;
    }

    public void setCustomWhiteBalance(int customWhiteBalance) {
        this.customWhiteBalance = customWhiteBalance;
    }

    public void setFaceAeEnable(boolean faceAeEnable) {
        this.faceAeEnable = faceAeEnable;
    }

    public void setFocusAction(int focusAction) {
        this.focusAction = focusAction;
    }

    public void setFocusEnterX(float focusEnterX) {
        this.focusEnterX = focusEnterX;
    }

    public void setFocusEnterY(float focusEnterY) {
        this.focusEnterY = focusEnterY;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public void setIso_max_threhold(int iso_max_threhold) {
        this.iso_max_threhold = iso_max_threhold;
    }

    public void setIso_min_threhold(int iso_min_threhold) {
        this.iso_min_threhold = iso_min_threhold;
    }

    /**
     * Shifts history by one step before storing. Starting at 0, setLightModeValue(2) gives pre 0
     * and current 2, then setLightModeValue(5) gives pre 2 and current 5. Setting the same value
     * twice leaves pre equal to current.
     */
    public void setLightModeValue(int lightModeValue) {
        this.preLightModeValue = this.lightModeValue;
        this.lightModeValue = lightModeValue;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRuntime_aperture(int runtime_aperture) {
        this.runtime_aperture = runtime_aperture;
    }

    public void setRuntime_ev(int runtime_ev) {
        this.runtime_ev = runtime_ev;
    }

    public void setRuntime_iso(int runtime_iso) {
        this.runtime_iso = runtime_iso;
    }

    public void setRuntime_shutter(int runtime_shutter) {
        this.runtime_shutter = runtime_shutter;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public void setSharpness(int sharpness) {
        this.sharpness = sharpness;
    }

    public void setStyleValue(int styleValue) {
        this.styleValue = styleValue;
    }

    public void setUsersetting_aperture(int usersetting_aperture) {
        this.usersetting_aperture = usersetting_aperture;
    }

    public void setUsersetting_ev(int usersetting_ev) {
        this.usersetting_ev = usersetting_ev;
    }

    public void setUsersetting_iso(int usersetting_iso) {
        this.usersetting_iso = usersetting_iso;
    }

    public void setUsersetting_shutter(int usersetting_shutter) {
        this.usersetting_shutter = usersetting_shutter;
    }

    public void setWhiteBalanceParam(int whiteBalanceParam) {
        this.whiteBalanceParam = whiteBalanceParam;
    }

    public void setpGearEvBias(int pGearEvBias) {
        this.pGearEvBias = pGearEvBias;
    }

    @Override
    public String toString() {
        // Lists lightModeValue through styleValue in a fixed order, without preLightModeValue,
        // pGearEvBias, the focus fields or the custom* fields. afParam is read directly rather
        // than through getAfParam, so it prints null until an AfParam has been created.
        return "IqStatus{" +
                "lightModeValue=" + lightModeValue +
                ", whiteBalanceParam=" + whiteBalanceParam +
                ", mode=" + mode +
                ", iso_min_threhold=" + iso_min_threhold +
                ", iso_max_threhold=" + iso_max_threhold +
                ", aperture_min_threhold=" + aperture_min_threhold +
                ", aperture_max_threhold=" + aperture_max_threhold +
                ", runtime_shutter=" + runtime_shutter +
                ", runtime_aperture=" + runtime_aperture +
                ", runtime_iso=" + runtime_iso +
                ", runtime_ev=" + runtime_ev +
                ", usersetting_shutter=" + usersetting_shutter +
                ", usersetting_aperture=" + usersetting_aperture +
                ", usersetting_iso=" + usersetting_iso +
                ", usersetting_ev=" + usersetting_ev +
                ", isAeLock=" + isAeLock +
                ", faceAeEnable=" + faceAeEnable +
                ", antiflick_mode=" + antiflick_mode +
                ", auto_under_framerate=" + auto_under_framerate +
                ", afParam=" + afParam +
                ", brightness=" + brightness +
                ", contrast=" + contrast +
                ", hue=" + hue +
                ", saturation=" + saturation +
                ", sharpness=" + sharpness +
                ", styleValue=" + styleValue +
                '}';
    }
}
