/*
 * Computes a lowercase hex digest fingerprint, for example with SHA1 or MD5, of the first signing
 * certificate of a package. On API 28 and above it reads signingInfo; below that it reads the
 * signatures field. It returns "" when the package is not found, has no signatures, or the
 * algorithm is unknown.
 */
package com.qj.aicze.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils {

    public static final String SHA1 = "SHA1";
    public static final String MD5 = "MD5";

    private static String getSignatureString(Signature sig, String type) {
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            byte[] digestBytes = digest.digest(hexBytes);
            StringBuilder sb = new StringBuilder();
            for (byte digestByte : digestBytes) {
                // OR-ing 0x100 always gives three hex digits, and substring(1, 3) drops the
                // leading 1, which keeps zero padding: 0x0a becomes "10a" and then "0a".
                sb.append((Integer.toHexString((digestByte & 0xFF) | 0x100)).substring(1, 3));
            }
            fingerprint = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

    private static Signature[] getSignatures(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Signature[] sigs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;
                if (signingInfo == null) {
                    return null;
                }
                // With several signers their current certificates are used. With one signer the
                // rotation history is used, which lists the original certificate first.
                if (signingInfo.hasMultipleSigners()) {
                    sigs = signingInfo.getApkContentsSigners();
                } else {
                    sigs = signingInfo.getSigningCertificateHistory();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package leaves sigs null, which getSingInfo turns into "".
                e.printStackTrace();
            }
        } else {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                sigs = packageInfo.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sigs;
    }

    public static String getSingInfo(Context context, String packageName, String signType) {
        Signature[] sig = getSignatures(context, packageName);
        if (sig == null || sig.length == 0) {
            return "";
        }
        // Only the first certificate is digested, so with several signers the result depends on
        // the array order.
        return getSignatureString(sig[0], signType);
    }

}
