/*
 * ChatRole as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class ChatRole {
    public String name;
    public String subName;
    public String avaterUrl;
    public List<ChatRole.Question> questionList;
    public String desc;
    public String system;
    public String firstContent;

    public static class Question {
        public String content;
    }
}
