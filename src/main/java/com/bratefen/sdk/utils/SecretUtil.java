/*
 * Turns text into a string of '@'-prefixed numbers and back again, using a key that repeats along
 * the data.
 */
package com.bratefen.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecretUtil {
    private static final String CHARSET = "utf-8";
    private static final Pattern PATTERN = Pattern.compile("\\d+");

    /**
     * 二进制加密数据
     *
     * @return @+加密数字...
     */
    public static String encode(String data, String key) {
        // Adds each UTF-8 byte of data, read as 0 to 255, to the key byte at the same position
        // modulo the key length, read the same way, and writes each sum after '@'. Example: data
        // "A" (65) with key "b" (98) gives "@163". Sums range from 0 to 510. If the charset is
        // unsupported, data comes back unchanged.
        String result = data;
        try {
            byte[] dataBytes = data.getBytes(CHARSET);
            byte[] keyBytes = key.getBytes();
            String tmp;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < dataBytes.length; i++) {
                int dataInt = dataBytes[i];
                if (dataInt < 0) {
                    dataInt = dataInt & 0xff;
                }

                int keyInt = keyBytes[i % keyBytes.length];
                if (keyInt < 0) {
                    keyInt = keyInt & 0xff;
                }

                int encodeInt = dataInt + keyInt;
                tmp = "@" + encodeInt;
                stringBuilder.append(tmp);
            }
            result = stringBuilder.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decode(String encodeData, String key) {
        if (encodeData == null || encodeData.length() == 0) {
            return encodeData;
        }
        Matcher matcher = PATTERN.matcher(encodeData);
        List<Integer> list = new ArrayList<>();
        String result = encodeData;
        while (matcher.find()) {
            try {
                // A digit run too large for an int throws NumberFormatException, and the input is
                // then returned unchanged.
                int entryInt = Integer.valueOf(matcher.group());
                list.add(entryInt);
            } catch (Exception ex) {
                ex.printStackTrace();
                return result;
            }
        }
        if (list.size() > 0) {
            try {
                byte[] decodeBytes = new byte[list.size()];

                byte[] keyBytes = key.getBytes();
                for (int i = 0; i < decodeBytes.length; i++) {
                    int decodeInt = list.get(i);
                    int keyInt = keyBytes[i % keyBytes.length];
                    if (keyInt < 0) {
                        keyInt = keyInt & 0xff;
                    }
                    decodeInt = decodeInt - keyInt;
                    // Narrowing keeps the low 8 bits, so a restored 200 becomes the byte -56, the
                    // same bit pattern that UTF-8 decoding reads.
                    decodeBytes[i] = (byte) decodeInt;
                }

                result = new String(decodeBytes, CHARSET);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
