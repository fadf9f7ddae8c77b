/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, taking its bytes in the
 * platform default charset. Any exception, including one from a null input, gives null.
 */
package com.bratefen.sdk.utils;

import java.security.MessageDigest;

public class Md5Util {
    /* 对字符串md5编码
     */
    public static String getMD5(String info) {
        StringBuilder sb;
        String md5;
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(info.getBytes());
            byte[] encryption = md5Digest.digest();
            sb = new StringBuilder();
            char[] hexDigits = {
                    '0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
            };
            for (byte b : encryption) {
                // The high nibble is written before the low one, and & 0x0f drops sign bits.
                // Example: byte 0xAB gives "ab".
                sb.append(hexDigits[(b >>> 4) & 0x0f]);
                sb.append(hexDigits[b & 0x0f]);
            }
            md5 = sb.toString();

        } catch (Exception e) {
            md5 = null;
        }

        return md5;
    }

}
