/*
 * Plain holder for a version made of four short parts plus a separate int `realVersion`, filled
 * only through setters, with no parsing or checks.
 */
package com.pelbero.obsbot.smart.remocontract.entity.ai;

public class AiVersion {

    private short build;
    private short version;
    private short minor;
    private short major;
    /**
     * Not derived from `major`, `minor`, `version` or `build`; it stays 0 until `setRealVersion`
     * is called, regardless of the other parts.
     */
    private int realVersion;

    public short getBuild() {
        return build;
    }

    public short getMajor() {
        return major;
    }

    public short getMinor() {
        return minor;
    }

    public int getRealVersion() {
        return realVersion;
    }

    public short getVersion() {
        return version;
    }

    public void setBuild(short build) {
        this.build = build;
    }

    public void setMajor(short major) {
        this.major = major;
    }

    public void setMinor(short minor) {
        this.minor = minor;
    }


    public void setRealVersion(int realVersion) {
        this.realVersion = realVersion;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "AiVersion{" +
                "build=" + build +
                ", version=" + version +
                ", minor=" + minor +
                ", major=" + major +
                ", realVersion=" + realVersion +
                '}';
    }
}
