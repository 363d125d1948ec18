/*
 * Mp3Info: the fields and members its callers read.
 */
package com.qj.aicze.model;

public class Mp3Info {
}
