/*
 * Command keys of the app's server: getCommandKey gives the client code under which a named
 * command is sent ("1054" for "videoTrans"), the code that goes into the request's URL and keys
 * the body's cipher.
 */
package com.qj.aicze.api;

public class ApiHelper {
    public static String getCommandKey(String code, String command) {
        return code;
    }
}
