// Stand-in for the Aliyun player SDK (com.aliyun.player): kinds of player error.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN, ERROR_ARTP_UNKNOWN, ERROR_LOADING_TIMEOUT, ERROR_DATASOURCE_EMPTYURL
}
