/*
 * CouponInfos: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class CouponInfos {
    public String end_time;
    public String price;
    public String desc;
    public String start_time;
    public java.util.List<CouponInfos> coupo;
    public String id;
    public String endtime;
}
