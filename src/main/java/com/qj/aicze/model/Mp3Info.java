/*
 * Mp3Info as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.model;

public class Mp3Info {
}
