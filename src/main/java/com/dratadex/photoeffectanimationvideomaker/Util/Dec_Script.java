package com.dratadex.photoeffectanimationvideomaker.Util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reverses Enc_Script: hex text in, the decrypted bytes out (UTF-8 text of the message).
 */
public class Dec_Script {

    public byte[] decrypt(String hex) throws Exception {
        Cipher cipher = Cipher.getInstance(Enc_Script.TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Enc_Script.KEY, "AES"),
                    new IvParameterSpec(Enc_Script.IV));
        return cipher.doFinal(hexToBytes(hex.trim()));
    }

    /** Parses hex text of either case; throws on an odd length or a non-hex digit. */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
