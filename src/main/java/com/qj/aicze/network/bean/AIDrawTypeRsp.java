/*
 * AIDrawTypeRsp: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class AIDrawTypeRsp {
    private List<AIDrawType> types;

    public List<AIDrawType> getTypes() {
        return types;
    }
}
