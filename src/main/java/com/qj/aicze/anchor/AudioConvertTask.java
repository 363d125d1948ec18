/*
 * Runs as a Runnable that hashes the source file and checks it against an optional expected
 * checksum. It then transcodes the source into targetPath, and if the source is not 16 kHz mono,
 * it wraps the output in a WAV header and resamples it to 16 kHz through a temporary file that
 * replaces the target. Outcomes reach the ConvertCallback as a completion, an error code or
 * progress, but none are sent once cancel() has set the flag, which the copy loops also poll.
 * resampleAudio and wrapAsWav read the sourceInfo field, so they rely on doConvert having parsed
 * the source first.
 */
package com.qj.aicze.anchor;

import android.os.Environment;
import android.os.Handler;

import com.iflytts.codec.AudioInfo;
import com.iflytts.codec.AudioParser;
import com.iflytts.codec.AudioResample;
import com.iflytts.codec.AudioTranscoder;
import com.iflytts.codec.WavHeader;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.SDCardHelper;

import common.util.hash.FileHash;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioConvertTask implements Runnable {
	/**
	 * Codes passed to onError. ERROR_NO_SPACE comes either from an IOException reporting a full
	 * device or from the free-space check in wrapAsWav.
	 */
	public static final int ERROR_FAILED = -1; 
	public static final int ERROR_NO_SPACE = -2; 
	public static final int ERROR_INVALID_FORMAT = -3; 
	public static final int ERROR_RESAMPLE = -4;
	
	private String sourcePath;
	private String targetPath;
	private ConvertCallback listener;
	private String expectedChecksum;
	private AudioInfo sourceInfo;
	private AudioTranscoder encoder;
	private int taskId;
	private boolean delayedMessageEnabled = false;
	private Handler handler = null;
	/**
	 * volatile so a cancel() from another thread is seen by the running steps and loops.
	 */
	private volatile boolean cancelled = false;
	public interface ConvertCallback{
		void onComplete(String savePath, int taskId);
		void onError(int errCode, int taskId);
		void onProgress(int progress, int fullLen, int taskId);
	}
	
	public AudioConvertTask(String sourcePath, String targetPath, ConvertCallback listener, String checksum) {
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
		this.listener = listener;
		this.expectedChecksum = checksum;
	}
	
	private void doConvert() {
		// The label lets the resample-failure path leave the try and still reach the encoder
		// cleanup below, which a return would skip.
		convert:
		try {
			File sourceFile = new File(sourcePath);
			AudioParser parser = new AudioParser();
			sourceInfo = parser.parse(sourceFile);
			// A null parse result counts as an unrecognised format; returning here is harmless
			// because no encoder exists yet.
			if(sourceInfo == null) {
				notifyError(ERROR_INVALID_FORMAT);
				return;
			}
			
			if(!cancelled) {
				notifyProgress(5);
				encoder = new AudioTranscoder();
				FileOutputStream os = new FileOutputStream(targetPath);
				FileInputStream is = new FileInputStream(sourceFile);
				encoder.setInputStream(is);
				encoder.setOutputStream(os);
				
				if(delayedMessageEnabled) {
					handler.sendEmptyMessageDelayed(0, 1000);
				}
				int ret = encoder.transcode();
				if(!cancelled) {
					if(ret == 0) {
						// Anything other than 16 kHz mono has to be resampled
						if(sourceInfo.getSampleRate() != 16000 ||
								sourceInfo.getChannels() != 1) {
							ret = resampleAudio();
						}
						// A nonzero ret here can only come from resampleAudio, so the half-written
						// target is deleted before reporting.
						if(ret != 0){
							FileUtil.delFile(targetPath);
							notifyError(ERROR_RESAMPLE);
							break convert;
						}
						notifySuccess();
					} else if(!cancelled) {
						notifyError(ERROR_FAILED);
					}
					if(!cancelled) {
						encoder.release();
					}
				}
			}
		} catch (IOException e) {
			// The message text is compared case-insensitively to tell a full disk apart from other
			// I/O failures.
			if("No space left on device".equalsIgnoreCase(e.getMessage())) {
				notifyError(ERROR_NO_SPACE);
			} else {
				notifyError(ERROR_FAILED);
			}
			e.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
			notifyError(ERROR_FAILED);
		}
		// Runs after success, failure or cancellation, and any exception thrown while stopping is
		// ignored.
		try {
			if(encoder != null) {
				encoder.stop();
				encoder.release();
				encoder = null;
			}
		} catch(Exception inner) {}
	}
	
	// Prepends a WAV header to the raw PCM data in the given file
	private void wrapAsWav(String audioPath) throws Exception{
		byte[] buffer = new byte[1024 * 40];
		long availableSpace = SDCardHelper.getAvailableSpace(
				Environment.getExternalStorageDirectory().getAbsolutePath());
		File audioFile = new File(audioPath);
		// The free space must exceed the file size plus the 44-byte header: a 1,000,000-byte PCM
		// file needs more than 1,000,044 free bytes.
		if (availableSpace <= audioFile.length() + 44) {
			notifyError(ERROR_NO_SPACE);
			// Setting cancelled makes the caller skip its remaining steps and silences later
			// callbacks, so the no-space error is the one reported.
			cancelled = true;
			return;
		}
		FileInputStream is = new FileInputStream(audioPath);
		RandomAccessFile os = null;
		try {
			os = new RandomAccessFile(audioPath + ".wav", "rw");
			// The header always declares one channel, because stereo data has already been split
			// into mono files before it is wrapped.
			WavHeader.writeHeader(os, (int)audioFile.length(), 1, 
					sourceInfo.getSampleRate(), 16);
			int len = is.read(buffer);
			while(len > 0 && !cancelled) {
				// Seeking to the end before each write makes the data follow the header wherever
				// writeHeader left the file pointer.
				os.seek(os.length());
				os.write(buffer, 0, len);
				len = is.read(buffer);
				if(cancelled) {
					break;
				}
			}
		} finally {
			is.close();
			if(os != null) {
				os.close();
			}
		}
		File wavFile = new File(audioPath + ".wav");
		// The WAV copy takes the original's name, so callers keep using audioPath.
		audioFile.delete();
		wavFile.renameTo(audioFile);
	}
	
	private int resampleAudio() {
		int ret = 0;
		// The resampler writes here, and the file is renamed over the target only when ret is 0
		// and the task is not cancelled.
		String tmpPath = targetPath + ".resample";
		FileInputStream is = null;
		FileOutputStream osLeft = null; 
		FileOutputStream osRight = null; 
		try {
			if(sourceInfo.getChannels() == 1) {
				wrapAsWav(targetPath);
				ret = AudioResample.resampleMono(targetPath, 16000, tmpPath);
			} else {
				String leftPath = targetPath + ".left";
				String rightPath = targetPath + ".right";
				byte[] buffer = new byte[1024 * 40];
				byte[] leftBuffer = new byte[1024 * 20];
				byte[] rightBuffer = new byte[1024 * 20];
				is = new FileInputStream(targetPath);
				osLeft = new FileOutputStream(leftPath);
				osRight = new FileOutputStream(rightPath);
				int len = is.read(buffer);
				do{
					// Split interleaved 16-bit stereo frames into two mono streams
					int dataLen = len / 4;
					int soundLen = len / 2;
					for(int i = 0; i < dataLen; i++) {
						leftBuffer[i * 2] = buffer[i * 4];
						leftBuffer[i * 2 + 1] = buffer[i * 4 + 1];
						rightBuffer[i * 2] = buffer[i * 4 + 2];
						rightBuffer[i * 2 + 1] = buffer[i * 4 + 3];
					}
					osLeft.write(leftBuffer, 0, soundLen);
					osRight.write(rightBuffer, 0, soundLen);
					
					len = is.read(buffer);
				} while(len > 0 && !cancelled);
				wrapAsWav(leftPath);
				wrapAsWav(rightPath);
				// If cancelled, resampling is skipped and ret stays 0; the rename below checks
				// cancelled again.
				if(!cancelled) {
					ret = AudioResample.resampleStereo(leftPath, rightPath, 16000, tmpPath);
				}
				osLeft.close();
				is.close();
				File leftFile = new File(leftPath);
				if (leftFile.exists()) {
					leftFile.delete();
				}
				File rightFile = new File(rightPath);
				if (rightFile.exists()) {
					rightFile.delete();
				}
			}
			if (ret == 0 && !cancelled) {
				File target = new File(targetPath);
				File tmp = new File(tmpPath);
				target.delete();
				tmp.renameTo(target);
			}
		} catch(FileNotFoundException e) {
			e.printStackTrace();
			ret = ERROR_RESAMPLE;
		} catch(IOException e) {
			e.printStackTrace();
			ret = ERROR_RESAMPLE;
		} catch(Exception e) {
			e.printStackTrace();
			ret = ERROR_RESAMPLE;
		} finally {
			try {
				if(is != null) {
					is.close();
				}
				if(osLeft != null) {
					osLeft.close();
				}
				if(osRight != null) {
					osRight.close();
				}
				// The per-channel files are removed on every path. When cancelled, the target and
				// temp files go as well, so no partial output is left.
				new File(targetPath + ".left").delete();
				new File(targetPath + ".right").delete();
				if (cancelled) {
					File target = new File(targetPath);
					if (target.exists()) {
						target.delete();
					}
					File tmp = new File(tmpPath);
					if (tmp.exists()) {
						tmp.delete();
					}
				}
			} catch(IOException inner) {
				inner.printStackTrace();
			}
		}
		return ret;
	}
	
	protected void notifySuccess() {
		if(!cancelled && listener != null) {
			listener.onComplete(targetPath, this.taskId);
		}
	}
	
	/**
	 * Progress is always out of 100; this class only sends the value 5.
	 */
	protected void notifyProgress(int progress) {
		if(listener != null && !cancelled) {
			listener.onProgress(progress, 100, this.taskId);
		}
	}
	
	/**
	 * Does not stop the transcoder directly. The flag is checked between steps and inside the copy
	 * loops.
	 */
	public void cancel() {
		cancelled = true;
	}
	
	@Override
	public void run() {
		boolean failed = false;
		// A null hash fails the task, while a null expected checksum skips the comparison. A
		// mismatch is reported as ERROR_INVALID_FORMAT, the same code as an unparseable file.
		String md5 = FileHash.compute(sourcePath);
		if(md5 == null) {
			failed = true;
		} else if(expectedChecksum != null) {
			if(!md5.equalsIgnoreCase(expectedChecksum)) {
				failed = true;
			}
		}
		if(!failed) {
			doConvert();
		} else {
			notifyError(ERROR_INVALID_FORMAT);
		}
	}

	protected void notifyError(int errCode) {
		if(listener != null && !cancelled) {
			listener.onError(errCode, this.taskId);
		}
	}
}
