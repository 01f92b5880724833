/*
 * Holds a city, a country code and a region code as plain strings, with accessors and a toString.
 * None of the values is validated, and any of them may be null.
 */
package com.pelbero.obsbot.remocontract.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class LocationRemoBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible. Changing the number makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 5370533199044743263L;
    private String city;

    private String country_code;
    private String region_code;
    public String getCity() {
        return city;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getRegion_code() {
        return region_code;
    }



    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }


    /**
     * Each value is printed in quotes, and a null field appears as 'null'.
     */
    @NonNull
    @Override
    public String toString() {
        return "LocationRemoBean{" +
                "city='" + city + '\'' +
                ", country_code='" + country_code + '\'' +
                ", region_code='" + region_code + '\'' +
                '}';
    }
}
