package com.dratadex.photoeffectanimationvideomaker.Util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of the app-server protocol: AES/CBC/PKCS5Padding with the fixed key and IV below,
 * carried as lower-case hex text. Dec_Script reverses it; the server stand-in uses both.
 */
public class Enc_Script {

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /** 16 bytes each (AES-128). */
    public static final byte[] KEY = "pHoToEfFeCtKeY16".getBytes(StandardCharsets.UTF_8);
    public static final byte[] IV = "pHoToEfFeCtIv016".getBytes(StandardCharsets.UTF_8);

    /** Encrypts the UTF-8 bytes of text. */
    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Lower-case hex, two digits per byte. */
    public static String bytesToString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
