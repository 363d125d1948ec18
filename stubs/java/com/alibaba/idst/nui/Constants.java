// Stand-in for the Aliyun NUI speech SDK (com.alibaba.idst.nui): its modes, log levels and events.
package com.alibaba.idst.nui;

public final class Constants {

    private Constants() {
    }

    public enum ModeType {
        MODE_DIALOG, MODE_TTS, MODE_FILE_TRANS
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE
    }

    public enum NuiEvent {
        EVENT_FILE_TRANS_CONNECTED, EVENT_FILE_TRANS_UPLOADED, EVENT_FILE_TRANS_RESULT, EVENT_ASR_ERROR
    }
}
