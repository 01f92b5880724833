/*
 * Wraps a list of PlatformToken stored in a field named records and exposed through
 * getPlatformTokenList and setPlatformTokenList. The list is stored and returned by reference, and
 * it is null until set.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;
import java.util.List;

public class QueryPlatformTokenList implements Serializable {
    private static final long serialVersionUID = 4176610116167322857L;

    private List<PlatformToken> records;

    public List<PlatformToken> getPlatformTokenList() {
        return records;
    }

    public void setPlatformTokenList(List<PlatformToken> platformToken) {
        this.records = platformToken;
    }

    @Override
    public String toString() {
        return "QueryPlatformTokenList{" +
                "platformTokenList=" + records +
                '}';
    }
}
