// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): reads the request's audio source until
// stopped, reports volume and the audio, and answers each voiced stretch as a segment of the words that
// Debian's `pocketsphinx` hears in it, with its times (see VoiceSegments).
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.audio.utils.VoiceSegments;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

/**
 * Nothing is sent to Tencent Cloud: the constructor ignores the app id, project id, secret id and
 * credential provider that the SDK signs its requests with. Each segment arrives once and whole,
 * through both onSliceSuccess and onSegmentSuccess with the same seq, whereas the SDK streams
 * partial slice results before the final segment.
 */
public class AAIClient {

    private volatile boolean running;
    private volatile boolean cancelled;

    public AAIClient(Context context, int appId, int projectId, String secretId, LocalCredentialProvider credentialProvider) {
    }

    /** Runs on the calling thread until stopAudioRecognize or cancelAudioRecognize, or the source ends. */
    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        PcmAudioDataSource source = request.getPcmAudioDataSource();
        if (source == null) {
            resultListener.onFailure(request, new ClientException("no audio source"), null, null);
            return;
        }
        running = true;
        cancelled = false;
        String voiceId = Long.toHexString(System.nanoTime());
        VoiceSegments segments = new VoiceSegments();
        StringBuilder all = new StringBuilder();
        int seq = 0;
        long lastVoiceMs = 0;
        long lastVolumeMs = -configuration.getMinVolumeCallbackTime();
        stateListener.onStartRecord(request);
        source.start();
        short[] buffer = new short[VoiceSegments.SAMPLE_RATE / 25];
        while (running) {
            int n = source.read(buffer, buffer.length);
            if (n < 0) break;
            if (n == 0) continue;
            stateListener.onNextAudioData(buffer, n);
            if (segments.elapsedMs() - lastVolumeMs >= configuration.getMinVolumeCallbackTime()) {
                stateListener.onVoiceVolume(request, VoiceSegments.volume(buffer, n));
                lastVolumeMs = segments.elapsedMs();
            }
            if (VoiceSegments.volume(buffer, n) > 7) lastVoiceMs = segments.elapsedMs() + n * 1000L / VoiceSegments.SAMPLE_RATE;
            for (VoiceSegments.Segment segment : segments.feed(buffer, n)) {
                seq = report(request, resultListener, voiceId, segment, seq, all);
            }
            if (configuration.isSilentDetectTimeOut()
                    && segments.elapsedMs() - lastVoiceMs > configuration.getAudioFlowSilenceTimeOut()) {
                stateListener.onSilentDetectTimeOut();
                break;
            }
        }
        running = false;
        source.stop();
        stateListener.onStopRecord(request);
        if (cancelled) return;
        VoiceSegments.Segment last = segments.finish();
        if (last != null) report(request, resultListener, voiceId, last, seq, all);
        resultListener.onSuccess(request, all.toString());
    }

    private int report(AudioRecognizeRequest request, AudioRecognizeResultListener listener, String voiceId,
                       VoiceSegments.Segment segment, int seq, StringBuilder all) {
        AudioRecognizeResult result = new AudioRecognizeResult(voiceId, segment.text(), segment.startMs, segment.endMs);
        listener.onSliceSuccess(request, result, seq);
        listener.onSegmentSuccess(request, result, seq);
        all.append(segment.text());
        return seq + 1;
    }

    /** Ends the recognition and delivers the results so far. */
    public void stopAudioRecognize() {
        running = false;
    }

    /** Ends the recognition without results; true if one was running. */
    public boolean cancelAudioRecognize() {
        boolean wasRunning = running;
        cancelled = true;
        running = false;
        return wasRunning;
    }
}
