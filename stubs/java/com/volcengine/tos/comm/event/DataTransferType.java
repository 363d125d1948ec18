/* Stand-in for the Volcengine TOS SDK: the steps of an upload. */
package com.volcengine.tos.comm.event;

public enum DataTransferType {
    DATA_TRANSFER_STARTED,
    DATA_TRANSFER_RW,
    DATA_TRANSFER_SUCCEED,
    DATA_TRANSFER_FAILED
}
