/*
 * Wraps one encoded string, encode_data, which is null until set. It declares no serialVersionUID,
 * so Java derives one from the class shape.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class AuthorKeyBean implements Serializable {


    private String encode_data;


    public String getEncode_data() {
        return encode_data;
    }

    public void setEncode_data(String encode_data) {
        this.encode_data = encode_data;
    }


}
