package com.qj.aicze.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Text sealed with DES under a key (the first 8 bytes of the key text, padded with '0') and
 * written as Base64: encrypt/decrypt with a given key, encrypt2/decrypt2 with the request's
 * command id as the key. encodeToFile/decodeToFile turn a whole file into Base64 text and back.
 */
public class Base64DES {
    private static byte[] key8(String key) {
        return Arrays.copyOf((key + "00000000").getBytes(StandardCharsets.UTF_8), 8);
    }

    public static String encrypt(String data, String key) {
        byte[] sealed = DESEncrypter.desEncrypt(data.getBytes(StandardCharsets.UTF_8), key8(key));
        return sealed == null ? "" : Base64.encodeToString(sealed, Base64.NO_WRAP);
    }

    /**
     * The plain text, or "" when the text does not open with the key.
     */
    public static String decrypt(String data, String key) {
        try {
            byte[] plain = DESEncrypter.desDecrypt(Base64.decode(data, Base64.NO_WRAP), key8(key));
            return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String encrypt2(String data, String commandId) {
        return encrypt(data, commandId);
    }

    public static String decrypt2(String data, String commandId) {
        return decrypt(data, commandId);
    }

    private static byte[] read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            byte[] bytes = new byte[(int) new File(path).length()];
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
            return bytes;
        }
    }

    private static void write(String path, byte[] bytes) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
    }

    public static boolean encodeToFile(String source, String target) {
        try {
            write(target, Base64.encode(read(source), Base64.NO_WRAP));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean decodeToFile(String source, String target) {
        try {
            write(target, Base64.decode(read(source), Base64.NO_WRAP));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
