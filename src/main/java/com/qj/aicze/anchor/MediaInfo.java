/*
 * Public-field holder for one media item's tags, path and track index.
 */
package com.qj.aicze.anchor;

public class MediaInfo {
	public String title;
	public String artist;
	public String album;
	public String path;
	public String genre;
	public boolean valid;
	public int trackIndex;
	
}
