package com.cyroza.engine.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the antivirus engine SDK's token encoder (see com.cyroza.engine.AVLEngine): a token goes into a
 * report as Base64 of its UTF-8 bytes, on one line; empty for none.
 */
public final class TokenEncoder {
    public static String encode(String token) {
        if (token == null || token.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
