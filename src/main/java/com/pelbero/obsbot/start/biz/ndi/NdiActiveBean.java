/*
 * Serializable data holder carrying a validity flag, an md5 string and a license URL, each with a
 * plain getter and setter; toString prints all three and labels the flag as isValid.
 */
package com.pelbero.obsbot.start.biz.ndi;

import java.io.Serializable;

public class NdiActiveBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 8818234405794514389L;
    private boolean valid;
    private String md5;
    private String license_url;

    public String getLicense_url() {
        return license_url;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isValid() {
        return valid;
    }

    public void setLicense_url(String license_url) {
        this.license_url = license_url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return "NdiActiveBean{" +
                "isValid=" + valid +
                ", md5='" + md5 + '\'' +
                ", license_url='" + license_url + '\'' +
                '}';
    }
}
