/*
 * Thin wrappers that call CouponTime with the current time in epoch seconds, plus a date string
 * and a countdown view configuration built from a coupon's times.
 */
package com.qj.aicze.utils;

import cn.iwgang.countdownview.DynamicConfig;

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

    public static DynamicConfig buildCountdownConfig(CouponInfos coupon) {
        // 有效期不少于一天（86400秒）时显示天数
        return new DynamicConfig.Builder()
                .setShowDay(CouponTime.durationSeconds(coupon) >= 86400L)
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(true)
                .setShowMillisecond(false)
                .build();
    }
}
