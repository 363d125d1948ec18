/*
 * MarketStyleAndBgsResult: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * A response wrapper whose data holds three lists of the same item type, MarketStyleAndBgsBean,
 * split into styles, bgs and thirdprostyles.
 */
public class MarketStyleAndBgsResult {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Each list has no initializer, so one a response lacks is null, and callers should check it
     * before iterating.
     */
    public static class Data {
        private List<MarketStyleAndBgsBean> styles;
        private List<MarketStyleAndBgsBean> bgs;
        private List<MarketStyleAndBgsBean> thirdprostyles;

        public List<MarketStyleAndBgsBean> getStyles() {
            return styles;
        }

        public List<MarketStyleAndBgsBean> getBgs() {
            return bgs;
        }

        public List<MarketStyleAndBgsBean> getThirdprostyles() {
            return thirdprostyles;
        }
    }
}
