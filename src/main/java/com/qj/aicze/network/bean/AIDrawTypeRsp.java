/*
 * AIDrawTypeRsp as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class AIDrawTypeRsp {
    private List<AIDrawType> types;

    public List<AIDrawType> getTypes() {
        return types;
    }
}
