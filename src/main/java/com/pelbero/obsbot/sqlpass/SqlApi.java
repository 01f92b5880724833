/*
 * Loads native sql-lib on class load; queryKey is implemented there.
 */
package com.pelbero.obsbot.sqlpass;

public class SqlApi {

    static {
        System.loadLibrary("sql-lib");
    }

    public native static String queryKey();
}
