/*
 * RemoteConvertManager: the advanced document conversion of the format conversion screen, the same
 * server conversion as ConvertManager asked in its advanced mode.
 */
package com.qj.aicze.manager.convert;

public class RemoteConvertManager extends ConvertManager {
    private static final RemoteConvertManager INSTANCE = new RemoteConvertManager();

    private RemoteConvertManager() {
        super("advanced");
    }

    public static RemoteConvertManager getInstance() {
        return INSTANCE;
    }
}
