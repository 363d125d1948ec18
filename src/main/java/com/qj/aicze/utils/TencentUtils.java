/*
 * Signs a request to Tencent Cloud's text moderation API (TextModerator) by the cloud API's
 * TC3-HMAC-SHA256 scheme: the Authorization header for a POST of a JSON body to the service's
 * host, at a time in whole seconds. The key pair is a placeholder: no real key ships.
 */
package com.qj.aicze.utils;

import com.qj.aicze.api.http.Signer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TencentUtils {
    private static final String SECRET_ID = "YOUR_SECRET_ID"; //请填写您的 secretId
    private static final String SECRET_KEY = "YOUR_SECRET_KEY"; // 请填写您的 secretKey
    private static final String SERVICE = "tms";
    private static final String HOST = "tms.tencentcloudapi.com";
    private static final String SIGNED_HEADERS = "content-type;host";

    /**
     * The Authorization header of a POST of body, sent as application/json to HOST.
     *
     * @param timestamp the X-TC-Timestamp of the request, in whole seconds
     */
    public static String signStr(String timestamp, String body) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(Long.parseLong(timestamp) * 1000));
        String canonicalRequest = "POST\n/\n\ncontent-type:application/json\nhost:" + HOST + "\n\n"
                + SIGNED_HEADERS + "\n" + Signer.sha256(body);
        String scope = date + "/" + SERVICE + "/tc3_request";
        String stringToSign = "TC3-HMAC-SHA256\n" + timestamp + "\n" + scope + "\n" + Signer.sha256(canonicalRequest);
        byte[] secretDate = hmac(("TC3" + SECRET_KEY).getBytes(StandardCharsets.UTF_8), date);
        byte[] secretSigning = hmac(hmac(secretDate, SERVICE), "tc3_request");
        String signature = String.format("%064x", new BigInteger(1, hmac(secretSigning, stringToSign)));
        return "TC3-HMAC-SHA256 Credential=" + SECRET_ID + "/" + scope
                + ", SignedHeaders=" + SIGNED_HEADERS + ", Signature=" + signature;
    }

    private static byte[] hmac(byte[] key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
