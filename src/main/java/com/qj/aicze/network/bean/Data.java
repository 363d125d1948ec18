/*
 * Data: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import com.qj.aicze.manager.bean.ChargeInfo;
import com.qj.aicze.network.requests.bean.CompareInfos;
import java.util.List;

/**
 * A shared holder for fields of several replies: compare results, product list, code, message and
 * summary, a content item, a token with expiry and app key, status and flash-result sentences.
 * Fields have no initializers, so those a reply lacks stay null or 0.
 */
public class Data {
    public List<CompareInfos> results;
    public List<ChargeInfo> product;
    public int code;
    public DataItem data;
    public String summary;
    public String message;
    public String Token;
    /**
     * A long, so it stays 0L when absent. Its unit is not fixed here.
     */
    public long ExpireTime;
    public String Appkey;
    public String status;
    public Flash_result flash_result;

    public static class DataItem {
        public String content;
    }

    /**
     * Sentence text is reached as flash_result.sentences.get(i).text, and each level may be null.
     */
    public static class Flash_result {
        public List<Sentence> sentences;
    }

    public static class Sentence {
        public String text;
    }
}
