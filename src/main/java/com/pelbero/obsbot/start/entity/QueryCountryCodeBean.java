/*
 * Holds a country code and an IP address as strings, filled through setters with no format checks.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class QueryCountryCodeBean implements Serializable {
    private static final long serialVersionUID = 497655061392500083L;
    private String country_code;
    private String ip;

    public String getCountry_code() {
        return country_code;
    }

    public String getIp() {
        return ip;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Prints ip first and country_code second, each in single quotes, with a null field shown as
     * 'null'.
     */
    @Override
    public String toString() {
        return "QueryCountryCodeBean{" +
                "ip='" + ip + '\'' +
                ", country_code='" + country_code + '\'' +
                '}';
    }

}
