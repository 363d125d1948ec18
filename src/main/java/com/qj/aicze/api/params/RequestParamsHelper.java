/*
 * Fills the base block (channel, user, session, device, version) of a PPT event request, the same
 * way the PPT stream requests are filled.
 */
package com.qj.aicze.api.params;

import com.qj.aicze.api.ppt.PptStreamManager;
import com.qj.aicze.network.bean.EventCallRequest;

public class RequestParamsHelper {

    public static void fillBase(EventCallRequest.BaseInfo base) {
        PptStreamManager.getInstance().fillBaseInfo(base);
    }
}
