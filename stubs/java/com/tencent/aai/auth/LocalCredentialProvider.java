// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): the secret key requests are signed with.
package com.tencent.aai.auth;

public class LocalCredentialProvider {
    private final String secretKey;

    public LocalCredentialProvider(String secretKey) {
        this.secretKey = secretKey;
    }
}
