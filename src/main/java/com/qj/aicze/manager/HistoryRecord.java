package com.qj.aicze.manager;

/**
 * One entry of the lists of personal information the app has collected: when (dateText, time,
 * timestamp), what (content, or the screen resolution read), of which type, for which objective,
 * in which scene, and how many times.
 */
public class HistoryRecord {
    public String dateText;
    public String resolution;
    public String timestamp;
    public String time;
    public String content;
    public String type;
    public String objective;
    public String scene;
    public String collectNum;
}
