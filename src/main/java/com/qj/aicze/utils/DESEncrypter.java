/*
 * Encrypts and decrypts byte arrays with DES in ECB mode with PKCS7 padding, using the raw key
 * bytes given. Both methods are static synchronized because they share the static cipher field,
 * which each call replaces and initialises. Failures print a stack trace and return null.
 */
package com.qj.aicze.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DESEncrypter
{
    static Cipher cipher;

    static final String Algorithm =  "DES/ECB/PKCS7Padding"; // 定义加密算法,可用 DES,DESede,Blowfish


    public static synchronized byte[] desDecrypt(byte[] src, byte[] keyBytes) {


        try {
            // DES keys must be 8 bytes; other lengths make init throw, which the outer catch turns
            // into null.
            SecretKeySpec key = new SecretKeySpec(keyBytes, Algorithm);
            try {
                cipher = Cipher.getInstance(Algorithm);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
            cipher.init(Cipher.DECRYPT_MODE, key);

            return cipher.doFinal(src);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }



    /**
     * Each failure stage (provider lookup, key init, doFinal) prints its exception and returns
     * null, so callers must check for null.
     */
    public static synchronized byte[] desEncrypt(byte[] src, byte[] keyBytes ){
        SecretKeySpec key = new SecretKeySpec(keyBytes, Algorithm);
        try {
            cipher = Cipher.getInstance(Algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // Throws InvalidKeyException for a key that is not 8 bytes, which gives null.
            cipher.init(Cipher.ENCRYPT_MODE,key  );
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // PKCS7 padding lets input of any length, including empty, be encrypted; the output is
            // a multiple of 8 bytes.
            return cipher.doFinal(src);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /// 密钥数组
    private static byte[][] Des3KEY = new byte[10][24];



}
