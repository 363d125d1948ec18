/*
 * Thin wrappers that call CouponTime with the current time in epoch seconds, plus a date string
 * and a countdown view configuration built from a coupon's times.
 */
package com.qj.aicze.utils;

import cn.iwgang.countdownview.Llu4e28iiL_2;

import com.qj.aicze.network.bean.CouponInfos;

public final class CouponUtils {

    private CouponUtils() {}

    public static long getRemainingSeconds(CouponInfos coupon) {
        // Returns 0 for an inactive or invalid coupon, because remainingSeconds runs normalize
        // first, and that rewrites the coupon's time fields.
        return CouponTime.remainingSeconds(coupon, System.currentTimeMillis() / 1000L);
    }

    public static boolean normalizeCoupon(CouponInfos coupon) {
        return CouponTime.normalize(coupon, System.currentTimeMillis() / 1000L);
    }

    public static String getDeadline(CouponInfos coupon) {
        long end = CouponTime.endSeconds(coupon);
        // A coupon with no usable end time gives an empty string rather than a formatted date.
        return end > 0 ? ApiTime.format(end, "yyyy-MM-dd") : "";
    }

    public static Llu4e28iiL_2 buildCountdownConfig(CouponInfos coupon) {
        // 有效期不少于一天（86400秒）时显示天数
        return new Llu4e28iiL_2.lu4e28_2()
                .IiIll丨Li(CouponTime.durationSeconds(coupon) >= 86400L)
                .IliI丨丨LIl(true)
                .i11Ll丨(true)
                .丨丨Ii1iII(true)
                .I丨i1l1丨ii(false)
                .liii1丨i丨i();
    }
}
