/*
 * Gives the app's stream clients their identity on the app's server: identityChain makes every
 * request of a client carry the app's name and the platform, identityRequest ties one request to
 * the plain JSON it carries (its SHA-256, before signing).
 */
package com.qj.aicze.api.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpConfigurator {
    public static OkHttpClient.Builder identityChain(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("X-App", "aicze")
                .header("X-Platform", "android")
                .build()));
    }

    public static Request.Builder identityRequest(Request.Builder builder, String json) {
        return builder.header("X-Body-Digest", Signer.sha256(json));
    }
}
