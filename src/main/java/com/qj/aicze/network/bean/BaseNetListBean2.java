/*
 * BaseNetListBean2 as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class BaseNetListBean2 {
    private StoryboardBean data;

    public StoryboardBean getData() {
        return data;
    }
}
