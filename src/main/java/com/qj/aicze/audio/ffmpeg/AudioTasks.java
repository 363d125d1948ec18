/*
 * Static entry points for the audio and video FFmpeg jobs. Most methods build a task object and
 * discard it, so any work happens in that object's constructor. For tasks such as ConcatTask or
 * PcmToMp3Task, the constructor formats an FFmpeg command and either runs it at once or posts it
 * to the main looper. Results come back through a TaskListener or UrlCallback with FFmpeg's return
 * code, where SUCCESS_CODE marks success. cancelAll stops FFmpeg work through the library, and
 * getDurationMillis reads a media length with MediaPlayer, apart from FFmpeg.
 */
package com.qj.aicze.audio.ffmpeg;

import android.media.MediaPlayer;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.model.Mp3Info;
import com.qj.aicze.network.requests.bean.AudioInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioTasks {

    /**
     * FFmpeg returns 0 on success; MetadataResultListener compares the result code with this value
     * before it replaces the source file.
     */
    public static final int SUCCESS_CODE = 0;
    public static final int ERROR_CODE = 188;

    /**
     * PcmToMp3Task, SilenceRemoveTask and VolumeMixTask call onStart(1) for every FFmpeg log line,
     * and the tasks here call onResult once with the return code and output text.
     */
    public interface TaskListener {
        void onStart(int state);

        void onResult(int code, String msg);
    }

    public static void process(Operation op, String[] params, TaskListener taskListener) {
    }

    public static void trim(String sourcePath, String targetPath, TaskListener listener){
        new TrimTask(sourcePath, targetPath, listener);
    }

    /**
     * ConcatTask writes these paths in order into a list file and joins them by stream copy, so
     * the inputs need matching codecs.
     */
    public static void concatVideos(List<String> files, String resultPath, TaskListener listener) {
        new ConcatTask(files, resultPath, listener);
    }

    /**
     * Both scale methods build the same ScaleTask and differ only in the mode string, "quality" or
     * "down".
     */
    public static void scaleQuality(String source, String target, TaskListener listener) {
        new ScaleTask("quality", source, target, listener);
    }

    public static void scaleDown(String source, String target, TaskListener listener) {
        new ScaleTask("down", source, target, listener);
    }

    public static void crop(String sourcePath, String targetPath, int radio, TaskListener listener){
        new CropTask(sourcePath, targetPath, radio, listener);
    }

    public static void overlay(String background, String overlay, String result, int x, int y, TaskListener listener) {
        new OverlayTask(background, overlay, result, x, y, listener);
    }

    /**
     * No result path is passed here, which selects the other OverlayTask constructor.
     */
    public static void overlayAt(String background, String overlay, int x, int y, TaskListener listener){
        new OverlayTask(background, overlay, x, y, listener);
    }

    public static void render(String source, String audio, int fps, int duration, int count, TaskListener listener) {
        new RenderTask(source, audio, fps, duration, count, listener);
    }

    public static void renderFrames(String source, String audio, int fps, int duration, int count, TaskListener listener) {
        new RenderFramesTask(source, audio, fps, duration, count, listener);
    }

    public static void mixVideo(String sourcePath, String audioPath, String targetPath, TaskListener listener) {
        new MixVideoTask(sourcePath, audioPath, targetPath, listener);
    }

    // ffmpeg -f lavfi -t 10 -i anullsrc=16000:cl=mono -ac 2 -ar 44100 silence.mp3
    public static void generateSilence(String path, float duration) {
        // Runs synchronously on the calling thread with no listener; the duration is in seconds,
        // so 2.5f yields a 2.5 second stereo 44.1 kHz file.
        new SilenceGenerateTask(path, duration);
    }

    public static void removeSilence(String duration, String input, String output, TaskListener listener) {
        new SilenceRemoveTask(duration, input, output, listener);
    }

    public static void mixAudio(String source, String volume, String voice, String result, String volume2, String voice2, TaskListener listener) {
        new AudioMixTask(source, volume, voice, result, volume2, voice2, listener);
    }

    // -y -ac 1 -ar 16000 -f s16le -i vocal.pcm -ac 2 -ab 320k -ar 44100 -c:a libmp3lame -q:a 0 vocal.mp3
    public static void toMp3(String path, String targetPath, TaskListener listener) {
        // Uses the two-path PcmToMp3Task constructor, which runs synchronously when listener is
        // null.
        new PcmToMp3Task(path, targetPath, listener);
    }

    //-hide_banner -y -ac 1 -ar 16000 -f s16le -ss 0.1 -i test.pcm -filter:a volume=2 -c:a libmp3lame -q:a 2 output.mp3
    public static void pcmToMp3(String path, String targetPath, String volume, TaskListener listener) {
        // The volume sits between the paths here because that constructor takes input, volume and
        // output in that order.
        new PcmToMp3Task(path, volume, targetPath, listener);
    }

    public static void mergeMp3(String dir, List<Mp3Info> mp3s, String targetPath, String listPath, TaskListener listener) {
        new MergeMp3Task(dir, mp3s, targetPath, listPath, listener);
    }

    // ffmpeg -i source -metadata description=text -c copy target
    public static void addMetadata(String sourcePath, String metaText, String targetPath, TaskListener listener) {
        // A null targetPath makes MetadataTask write a temporary file and, on success with a
        // listener, replace the source with it.
        new MetadataTask(sourcePath, metaText, targetPath, listener);
    }

    public static void clip(String source, String target, float start, float length, TaskListener listener) {
        new ClipTask(source, target, start, length, listener);
    }

    public static void waveform(String sourcePath, String mp3, int w, int h, TaskListener listener) {
        new WaveformTask(sourcePath, mp3, w, h, listener);
    }

    public static void changeSpeed(String source, String target, float speed, TaskListener listener) {
        // changeSpeed and tempo build the same AudioTempoTask with identical arguments.
        new AudioTempoTask(source, target, speed, listener);
    }

    public static void mixAudioWithDelay(String source, String volume, String music, String target, TaskListener listener) {
        // The source's audio is scaled by volume and mixed with the music; a source without audio
        // just gets the music track.
        new VolumeMixTask(source, volume, music, target, listener);
    }

    public static void compose(String bvDir, String music, String tempPath, String desPath, int baseDuration, int finalDuration, String predix, TaskListener listener) {
        new ComposeTask(bvDir, music, tempPath, desPath, baseDuration, finalDuration, predix, listener);
    }

    public static void applyFilter(String sourcePath, String targetPath, TaskListener listener) {
        new FilterTask(sourcePath, targetPath, listener);
    }

    public static void cancelAll(){
        // Cancels the FFmpeg execution in progress through the library's static cancel call.
        FFmpeg.cancel();
    }

    /**
     * These methods report through UrlCallback instead of TaskListener.
     */
    public static void videoTrack(String source, String volume, String target, UrlCallback callback){
        new VideoTask(source, volume, target, callback);
    }

    public static void videoTrackFull(String source, String volume, String music, String target, UrlCallback callback){
        new VideoTask(source, volume, music, target, callback);
    }

    public static void mp3ToMp4(String cover, String audio, String target, UrlCallback callback){
        new Mp3ToMp4Task(cover, audio, target, callback);
    }

    public static void convertFormat(String source, String target, UrlCallback callback){
        new ConvertTask(source, target, callback);
    }

    public static void setCoverArt(String mp3, String target, UrlCallback callback){
        new CoverArtTask(mp3, target, callback);
    }

    public static void addCoverArt(String png, String mp3, String target, UrlCallback callback){
        new CoverArtTask(png, mp3, target, callback);
    }

    public static void joinVideos(ArrayList<String> paths, String targetPath, UrlCallback callback) {
        new JoinVideosTask(paths, targetPath, callback);
    }

    public static void fetchUrl(String url, String target, UrlCallback callback){
        new FetchUrlTask(url, target, callback);
    }

    public static void joinAudios(List<String> audios, String target, TaskListener listener){
        new JoinAudioTask(audios, target, listener);
    }

    public static void audioList(String audio, List<AudioInfo> audios, String target, String temp, TaskListener listener){
        new AudioListTask(audio, audios, target, temp, listener);
    }

    public static void runCommand(String command, String input, TaskListener listener){
        new CommandTask(command, input, listener);
    }

    public static void tempo(String source, String target, float speed,  TaskListener listener){
        new AudioTempoTask(source, target, speed, listener);
    }

    public static void convertAudio(String source, String target, TaskListener listener){
        new AudioConvertTask(source, target, listener);
    }

    public static void convertAudioUrl(String source, String target, UrlCallback listener){
        new AudioConvertTaskUrl(source, target, listener);
    }

    public static void runOverlay(String source, String target, int pixel, float start, float end, TaskListener listener){
        new OverlayVideoTask(source, target, pixel, start, end, listener);
    }

    public enum Operation {
        CHANGESPEED, JOINTVIDEO;
    }

    /**
     * Returns 0 for a null or empty path, otherwise MediaPlayer's duration in milliseconds
     * narrowed to int; a 3-minute file gives 180000.
     */
    public static int getDurationMillis(String path) {
        int millis = 0;
        if(path != null && !"".equals(path)) {
            // The long fits in an int for any length under about 24.8 days (2^31-1 ms).
            millis = (int) getDuration(path);
        }
        return millis;
    }

    private static long getDuration(String path) {
        long duration = 0;
        if(path != null && !path.isEmpty()) {
            // prepare() loads the media synchronously, so this call blocks the calling thread
            // until the file is parsed.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                duration = mediaPlayer.getDuration();
            } catch (IOException e) {
            }
            mediaPlayer.stop();
            mediaPlayer.reset();
            // release frees the player's native resources; the player is not used after this.
            mediaPlayer.release();
        }
        return duration;
    }
}
