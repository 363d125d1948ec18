/*
 * Paragraph record whose changes list holds nested ParagraphInfo items, forming a tree.
 */
package com.qj.aicze.manager.bean;

import java.util.List;

public class ParagraphInfo {

    public int id;

    public String number;
    public String require;
    public String paragraph;

    public List<ParagraphInfo> changes;
    public boolean isShowChange;
}
