/*
 * AIVideoTypeRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class AIVideoTypeRsp {
    private List<AIVideoType> types;

    public List<AIVideoType> getTypes() {
        return types;
    }
}
