/*
 * Holds the push license URL and key, read once from KeyManager at class initialization.
 */
package com.pelbero.obsbot.start.biz.mlvb;

import com.pelbero.obsbot.remokey.KeyManager;

public class GenerateTestUserSig {
    public static final String LICENSEURL = KeyManager.getLicenseUrl();
    public static final String LICENSEURLKEY = KeyManager.getLicenseKey();
}
