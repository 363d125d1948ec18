/*
 * AudioInfo as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.requests.bean;

public class AudioInfo {
}
