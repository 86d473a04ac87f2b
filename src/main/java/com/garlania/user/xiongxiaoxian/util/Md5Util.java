/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex digits, and returns null if MD5 or
 * UTF-8 is unavailable.
 */
package com.garlania.user.xiongxiaoxian.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String input) {
        String ret = null;
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(
                    digest.length * 2);

            for (byte b : digest) {
                // Pads single-digit bytes, so 0x0A gives 0a, not a; b & 0xFF turns byte -1 into
                // 255, which prints as ff.
                if ((b & 0xFF) < 0x10) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(b & 0xFF));
            }

            ret = sb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return ret;

    }
}
