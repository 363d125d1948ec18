/*
 * Plain record of string fields plus a list of ParagraphInfo entries.
 */
package com.qj.aicze.manager.bean;

import java.util.List;

public class WriteInfo {
    public String id;
    public String topic;
    public String numbers;

    public List<ParagraphInfo> paragraphs;
}
