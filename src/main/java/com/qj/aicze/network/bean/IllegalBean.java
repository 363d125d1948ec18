/*
 * IllegalBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * The outcome of a text check: the pass flag, the illegalTexts list and a result string, read
 * through getters only. pass defaults to false, and the list is null when absent.
 */
public class IllegalBean {
    private List<String> illegalTexts;
    private String result;
    private boolean pass;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }

    public String getResult() {
        return result;
    }

    public boolean isPass() {
        return pass;
    }
}
