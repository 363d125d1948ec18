/*
 * Data as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import com.qj.aicze.network.requests.bean.CompareInfos;
import java.util.List;

public class Data {
    public List<CompareInfos> results;
    public String product;
    public int code;
    public String data;
    public String summary;
    public String message;
    public String Token;
    public String ExpireTime;
    public String Appkey;
    public String status;
    public String flash_result;
}
