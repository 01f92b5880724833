/*
 * Builds and caches an 8-byte token option, and picks a token option out of received option bytes.
 * Each option is a type byte, a length byte and that many payload bytes. getTokenData emits type
 * 0x02 with length 6, taking its payload from a string stored in preferences, or, on first use,
 * from a new string saved there. findToken splits input into options and returns the first one of
 * type 0x03.
 */
package com.pelbero.obsbot.smart.remocontract.utils;

import android.text.TextUtils;

import app.config.PreferenceStore;
import app.util2.AppContext;
import logging.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TokenUtils {

    /**
     * Built once and then reused; getTokenData is synchronized so only one thread builds it.
     */
    private static volatile byte[] tokenData;


    private static String createTimeToken() {
        String android_id = android.provider.Settings.System.getString(AppContext.getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        int length = android_id.length();
        // Takes the first six characters only when the id is longer than six; otherwise the time
        // of day formatted as HHmmss is used.
        if (length > 6) {
            return android_id.substring(0, 6);
        }
        SimpleDateFormat df = (SimpleDateFormat) DateFormat.getDateInstance();
        df.applyLocalizedPattern("HHmmss");
        return df.format(System.currentTimeMillis());
    }

    public static byte[] findToken(byte[] options) {
        // Null, empty, malformed or token-free input all give an empty array, never null.
        if (options == null || options.length == 0) {
            return new byte[0];
        }
        try {
            List<byte[]> optionsDatas = new ArrayList<>();
            splitOptionsData(0, options, optionsDatas);
            for (byte[] bytes : optionsDatas) {
                if (bytes[0] == 0x03) {
                    return bytes;
                }
            }
        } catch (Exception e) {
            Logger.debug("findToken error " + e);
        }
        return new byte[0];
    }

    public static synchronized byte[] getTokenData() {
        if (null == tokenData) {
            tokenData = new byte[8];
            tokenData[0] = 0x02;
            tokenData[1] = (byte) 6;
            String tokenEncodeStr;
            tokenEncodeStr = PreferenceStore.getInstance().getString("save_Token");
            if (TextUtils.isEmpty(tokenEncodeStr)) {
                String timeToken = createTimeToken();
                PreferenceStore.getInstance().putStringAndCommit("save_Token", timeToken);
                tokenEncodeStr = timeToken;
            }
            byte[] bytes = tokenEncodeStr.getBytes();
            // Six one-byte characters fill indices 2 to 7 exactly; a shorter string leaves the
            // trailing bytes zero.
            System.arraycopy(bytes, 0, tokenData, 2, bytes.length);
        }
        return tokenData;
    }

    // Each option is [type, length, payload...]; split them recursively
    private static void splitOptionsData(int currentIndex, byte[] options, List<byte[]> optionsDatas) {
        if (currentIndex >= options.length) {
            return;
        }
        // The length byte is unsigned. Example: {0x03, 2, a, b, 0x01, 0} yields a 4-byte option,
        // then a 2-byte option starting at index 4. Truncated input throws, and findToken catches
        // it.
        int componentLength = options[currentIndex + 1] & 0xFF;
        byte[] option = new byte[componentLength + 2];
        System.arraycopy(options, currentIndex, option, 0, option.length);
        optionsDatas.add(option);
        splitOptionsData(currentIndex + option.length, options, optionsDatas);
    }
}
