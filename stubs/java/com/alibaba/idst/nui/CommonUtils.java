// Stand-in for the Aliyun NUI speech SDK (com.alibaba.idst.nui): the workspace its engine reads (no model
// files are needed by the stand-in, so there is nothing to copy).
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static boolean copyAssetsData(Context context) {
        return new File(getModelPath(context)).mkdirs() || new File(getModelPath(context)).isDirectory();
    }

    public static String getModelPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/asr_my";
    }
}
