/*
 * One class serves for a whole response and its nested entries: data, hits and wordHitPositions
 * all hold instances of this same type.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/*
 * describe：  敏感词bean类
 */
public class SensitivityInfo {
    public int conclusionType;
    public List<SensitivityInfo> data;
    public int error_code;
    public String error_msg;
    public String keyword;
    public List<SensitivityInfo> hits; //敏感词汇集
    public List<SensitivityInfo> wordHitPositions; //敏感词位置

}
