/*
 * AIVideoTypeRsp as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class AIVideoTypeRsp {
    private List<AIVideoType> types;

    public List<AIVideoType> getTypes() {
        return types;
    }
}
