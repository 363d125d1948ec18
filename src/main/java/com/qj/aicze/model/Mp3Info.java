/*
 * Mp3Info: the fields and members its callers read.
 */
package com.qj.aicze.model;

public class Mp3Info {
    /** The file's name in the folder of the merged mp3 files. */
    public String name;
}
