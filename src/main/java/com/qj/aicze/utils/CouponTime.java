/*
 * Sorts coupons, merges their end-time fields and checks whether they are active, with all times
 * as seconds from ApiTime.seconds. endSeconds is the base that compare, durationSeconds, normalize
 * and remainingSeconds all share. normalize also rewrites the coupon's start_time and end_time in
 * place, and remainingSeconds runs it before computing.
 */
package com.qj.aicze.utils;

import com.qj.aicze.network.bean.CouponInfos;

import java.math.BigDecimal;

/**
 * Normalizes coupon timestamps.
 */
public final class CouponTime {
    private CouponTime() {
    }

    /**
     * Orders by price with the higher price first, then by the earlier end, then by ascending id.
     * Example: prices "10" and "9.9" put the "10" coupon ahead. Both prices must parse as
     * BigDecimal.
     */
    public static int compare(CouponInfos first, CouponInfos second) {
        int price = new BigDecimal(second.price).compareTo(new BigDecimal(first.price));
        if (price != 0) {
            return price;
        }
        int deadline = Long.compare(endSeconds(first), endSeconds(second));
        if (deadline != 0) {
            return deadline;
        }
        // Ids are compared as numbers when both parse, so "9" sorts before "10"; otherwise the
        // plain string order is used.
        try {
            return new BigDecimal(first.id).compareTo(new BigDecimal(second.id));
        } catch (RuntimeException ignored) {
            return first.id.compareTo(second.id);
        }
    }

    public static long durationSeconds(CouponInfos coupon) {
        if (coupon == null) {
            return 0;
        }
        return Math.max(0, endSeconds(coupon) - ApiTime.seconds(coupon.start_time));
    }

    public static long endSeconds(CouponInfos coupon) {
        if (coupon == null) {
            return 0;
        }
        // Treats 0 as a missing value in either field. When both end_time and endtime are set, the
        // earlier one wins, so end_time=2000 with endtime=1500 gives 1500.
        long endTime = ApiTime.seconds(coupon.end_time);
        long endTimeCamel = ApiTime.seconds(coupon.endtime);
        if (endTime == 0) {
            endTime = endTimeCamel;
        } else if (endTimeCamel != 0) {
            endTime = Math.min(endTime, endTimeCamel);
        }
        return endTime;
    }

    /**
     * Rejects a coupon with a null or blank id, or with a price that doesn't parse or isn't
     * positive. It then reports whether the coupon is active, meaning start <= now < end.
     */
    public static boolean normalize(CouponInfos coupon, long nowSeconds) {
        if (coupon == null || coupon.id == null || coupon.id.trim().isEmpty()) {
            return false;
        }
        try {
            if (new BigDecimal(coupon.price).signum() <= 0) {
                return false;
            }
        } catch (RuntimeException ignored) {
            return false;
        }
        long start = ApiTime.seconds(coupon.start_time);
        long end = endSeconds(coupon);
        // A missing start is taken as now, so only the end decides whether such a coupon is
        // active.
        if (start == 0) {
            start = nowSeconds;
        }
        // Writes the merged values back as decimal seconds, which mutates the caller's object. The
        // endtime field is left untouched, so a later endSeconds still gives the same result.
        coupon.start_time = Long.toString(start);
        coupon.end_time = Long.toString(end);
        return end > nowSeconds && start <= nowSeconds;
    }

    public static long remainingSeconds(CouponInfos coupon, long nowSeconds) {
        return normalize(coupon, nowSeconds) ? Math.max(0, endSeconds(coupon) - nowSeconds) : 0;
    }
}
