/*
 * AIDrawImageToTextBean: the answer of the older image-to-text request, under the name its caller
 * gives it; it has the fields of StreamChatErrInfo (code, message, data.results).
 */
package com.qj.aicze.network.requests.bean;

import com.qj.aicze.network.bean.StreamChatErrInfo;

public class AIDrawImageToTextBean extends StreamChatErrInfo {
}
