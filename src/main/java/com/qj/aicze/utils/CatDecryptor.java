/*
 * Decrypts Base64 AES/CBC/PKCS5 text using a key and an IV derived only from the three given
 * strings. generateKey concatenates the parts in order and fits the result to exactly 32
 * characters. generateIV hashes the parts in a different order with SHA-256 and keeps 16 hex
 * characters. decrypt calls both and feeds their UTF-8 bytes to the cipher. The same three parts
 * must therefore be supplied in the same order as when the data was encrypted.
 */
package com.qj.aicze.utils;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密工具类，实现与加密方法对应的解密功能
 */
public class CatDecryptor {
    /**
     * Emits two lowercase hex characters per byte, so a 32-byte SHA-256 digest becomes a
     * 64-character string.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * 解密方法
     *
     * @param  encryptedData 加密后的Base64字符串
     * @param  p1 标识部分1
     * @param  p2 标识部分2
     * @param  p3 标识部分3
     * @return 解密后的字符串
     */
    public static String decrypt(String encryptedData, String p1, String p2, String p3) {
        try {
            // 1. 重新生成密钥和IV
            String key = generateKey(p1, p2, p3);
            String iv = generateIV(p1, p2, p3);

            // 2. 创建AES解密器
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A 32-character ASCII key becomes 32 UTF-8 bytes, which is an AES-256 key.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            // The 16 hex characters from generateIV are 16 ASCII bytes, matching the AES block
            // size that CBC requires for its IV.
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));

            // 3. 初始化解密器
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            // 4. Base64解码
            byte[] decryptedBytes;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decryptedBytes = Base64.getDecoder().decode(encryptedData);
            } else {
                decryptedBytes = new byte[0];
            }

            // 5. 执行解密
            byte[] decrypted = cipher.doFinal(decryptedBytes);

            // A wrong key, wrong IV or corrupted input usually shows up as a padding failure in
            // doFinal, which the catch below rethrows.
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every checked failure, whether Base64, key, IV or padding, reaches the caller as one
            // unchecked RuntimeException with the cause attached.
            throw new RuntimeException("Decryption failed", e);
        }
    }

    /**
     * 生成IV向量
     */
    public static String generateIV(String part1, String part2, String part3) {
        // The hash input is part3+part1+part2, which differs from the key's order, so the key and
        // the IV come out different even for the same parts.
        try {
            // 1. 组合标识部分 (相同三个部分)
            String combined = part3 + part1 + part2;

            // 2. 使用SHA-256哈希
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(combined.getBytes(StandardCharsets.UTF_8));

            // 3. 取十六进制字符串的前16个字符作为IV
            return bytesToHex(hash).substring(0, 16);
        } catch (Exception e) {
            throw new RuntimeException("Failed to generate IV", e);
        }
    }

    /**
     * 生成AES密钥
     *
     * @param part1 标识部分1
     * @param part2 标识部分2
     * @param part3 标识部分3
     * @return AES密钥
     */
    public static String generateKey(String part1, String part2, String part3) {
        // Example: parts "ab", "cd", "ef" give "abcdef" padded on the right to 32 characters, with
        // '0' filling the padding; any space already in the parts also becomes '0'. Longer input
        // is cut to its first 32 characters.
        String combined = part1 + part2 + part3;
        if (combined.length() >= 32) {
            return combined.substring(0, 32);
        } else {
            return String.format("%-32s", combined).replace(' ', '0');
        }
    }
}
