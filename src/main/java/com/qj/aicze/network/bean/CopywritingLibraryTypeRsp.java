/*
 * CopywritingLibraryTypeRsp: the copywriting library's types.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * The copywriting library's types sit under data.type. When the reply has no data object, data is
 * null.
 */
public class CopywritingLibraryTypeRsp {
    public Data data;

    public static class Data {
        public List<CopywritingLibraryType> type;
    }
}
