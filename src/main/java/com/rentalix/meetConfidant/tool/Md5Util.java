/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 uppercase hex
 * characters; checked exceptions become a RuntimeException.
 */
package com.rentalix.meetConfidant.tool;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("utf-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return toHexString(hash);
    }
    private static String toHexString(byte[] bytes) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        StringBuilder sb=new StringBuilder(2*bytes.length);
        for(int i=0;i<bytes.length;i++){
            // The mask is needed because bytes are signed: 0xF3 (-13) >> 4 is -1, which masks to
            // 15, giving 'F'.
            sb.append(hexArray[(bytes[i]>>4)&0x0f]).append(hexArray[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }
}
