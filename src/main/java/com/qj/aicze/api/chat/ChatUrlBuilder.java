/*
 * Builds the chat endpoint URL by appending "/api6", the client code and fixed v and a values to
 * CHAT_BASE_URL, logging the appended part; the host goes through the server setting (ApiUrl).
 */
package com.qj.aicze.api.chat;

import com.qj.aicze.api.ApiUrl;

import logging.core.util.Logger;

/**
 * @Description 聊天通用构建工具
 */
public class ChatUrlBuilder {

    private static final String CHAT_BASE_URL = "https://api.service.example/chat";

    /**
     * 构建chat接口完整url
     *
     * @param clientCode 客户端代码
     * @return 完整的URL
     */
    public static String buildChatUrl(int clientCode) {
        // For example, clientCode 7 gives CHAT_BASE_URL + "/api6/c=7&v=4&a=aicze".
        String params = "/api6" +
                "/c=" + clientCode +
                "&v=4" +
                "&a=aicze";
        Logger.debug(params);
        return ApiUrl.resolve(CHAT_BASE_URL + params);
    }
}
