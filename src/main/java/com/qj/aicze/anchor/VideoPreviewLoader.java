/*
 * Shows a still frame of a local video as the VideoView background, then points the view at the
 * same file. The view starts playback itself once prepared. When the first video frame renders,
 * the background is cleared, so the still fills the gap before playback appears.
 */
package com.qj.aicze.anchor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.widget.VideoView;

import java.io.File;

public class VideoPreviewLoader  {

	private MediaMetadataRetriever retriever;
	private VideoView videoView;
	@SuppressLint("CheckResult")
	public VideoPreviewLoader(VideoView view) {
		videoView = view;
		
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
					videoView.setBackgroundColor(Color.TRANSPARENT);
				}
				// Returning true marks every info event as handled.
				return true;
			}
		});
	}
	
	
	private void showThumbnail(String videoPath) {
		File videoFile = new File(videoPath);
		// A missing file skips the still, but load still passes the path to the view.
		if(videoFile.exists()) {
			retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(videoPath);
				// Asks for a frame at 1 microsecond, which is the start of the video.
				Bitmap bmp = retriever.getFrameAtTime(1);
				videoView.setBackground(new BitmapDrawable(null, bmp));
			} finally {
				try {
					// Runs even if setDataSource throws; any exception from release is ignored.
					retriever.release();
				} catch (Exception e) {
					// nothing more to free
				}
			}
		}
	}
	
	public void load(String videoPath) {
		showThumbnail(videoPath);
		videoView.setVideoPath(videoPath);
	}
}
