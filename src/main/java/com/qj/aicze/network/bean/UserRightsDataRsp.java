/*
 * UserRightsDataRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class UserRightsDataRsp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Numberdetail> numberdetail;

        public List<Numberdetail> getNumberdetail() {
            return numberdetail;
        }
    }

    /** One right's counts; the numbers may be missing from the JSON. */
    public static class Numberdetail {
        private Integer sellgroup;
        private Double remainingfree;
        private Double remainingquantity;
        private Double oil;

        public Integer getSellgroup() {
            return sellgroup;
        }

        public Double getRemainingfree() {
            return remainingfree;
        }

        public Double getRemainingquantity() {
            return remainingquantity;
        }

        public Double getOil() {
            return oil;
        }
    }
}
