/*
 * Signs the JSON body of a stream request to the app's server: the body sent is
 * {"c", "a", "t", "data": the JSON, "sign": SHA-256 of c + a + t + the JSON, in hex}, so the
 * server can check that the body belongs to the client code, app and time of the request's URL.
 */
package com.qj.aicze.api.http;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Signer {
    public static String sign(String json, String c, String a, String t) {
        JsonObject signed = new JsonObject();
        signed.addProperty("c", c);
        signed.addProperty("a", a);
        signed.addProperty("t", t);
        signed.addProperty("data", json);
        signed.addProperty("sign", sha256(c + a + t + json));
        return signed.toString();
    }

    public static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
