/*
 * Stand-in for the Volcengine TOS SDK (object storage), which is not served: builds the client
 * that uploads over HTTP to the endpoint it is given.
 */
package com.volcengine.tos;

public class TOSV2ClientBuilder {
    public TOSV2 build(String region, String endpoint, String accessKey, String secretKey) {
        return new TOSV2(endpoint, accessKey);
    }
}
