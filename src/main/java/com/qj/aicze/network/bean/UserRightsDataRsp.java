/*
 * UserRightsDataRsp as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class UserRightsDataRsp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private double numberdetail;

        public double getNumberdetail() {
            return numberdetail;
        }
    }
}
