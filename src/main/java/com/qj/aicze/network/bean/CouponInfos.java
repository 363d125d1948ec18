/*
 * CouponInfos as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class CouponInfos {
    public String end_time;
    public String price;
    public String desc;
    public String start_time;
    public CouponInfos coupo;
    public String id;
    public String endtime;
}
