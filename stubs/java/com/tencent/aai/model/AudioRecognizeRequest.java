// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): what to recognise and how.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.PcmAudioDataSource;

public class AudioRecognizeRequest {
    private PcmAudioDataSource pcmAudioDataSource;
    private String engineModelType = "16k_zh";
    private int filterDirty;
    private int filterModal;
    private int filterPunc;
    private int convertNumMode;
    private int needvad;
    private int wordInfo;

    public PcmAudioDataSource getPcmAudioDataSource() {
        return pcmAudioDataSource;
    }

    public String getEngineModelType() {
        return engineModelType;
    }

    public static class Builder {
        private final AudioRecognizeRequest request = new AudioRecognizeRequest();

        public Builder pcmAudioDataSource(PcmAudioDataSource source) {
            request.pcmAudioDataSource = source;
            return this;
        }

        public Builder setEngineModelType(String type) {
            request.engineModelType = type;
            return this;
        }

        /**
         * The filter, number-conversion, VAD and word-info values set from here down are stored
         * but never read in this stub, unlike the real SDK, which sends them with the recognition
         * request.
         */
        public Builder setFilterDirty(int value) {
            request.filterDirty = value;
            return this;
        }

        public Builder setFilterModal(int value) {
            request.filterModal = value;
            return this;
        }

        public Builder setFilterPunc(int value) {
            request.filterPunc = value;
            return this;
        }

        public Builder setConvert_num_mode(int value) {
            request.convertNumMode = value;
            return this;
        }

        public Builder setNeedvad(int value) {
            request.needvad = value;
            return this;
        }

        public Builder setWordInfo(int value) {
            request.wordInfo = value;
            return this;
        }

        public AudioRecognizeRequest build() {
            return request;
        }
    }
}
