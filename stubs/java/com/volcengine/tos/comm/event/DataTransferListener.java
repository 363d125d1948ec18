/* Stand-in for the Volcengine TOS SDK: told how far an upload has got. */
package com.volcengine.tos.comm.event;

public interface DataTransferListener {
    void dataTransferStatusChange(DataTransferStatus status);
}
