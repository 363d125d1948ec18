/*
 * Hands a saved work to another app: ExportToWX sends the file (by its name in the works folder)
 * to WeChat's share screen, the way the audio result screen does.
 */
package com.qj.aicze.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.qj.aicze.network.bean.RecordData;
import com.qj.aicze.utils.CommonConfig;

import java.io.File;

public class ShareManager {

    public enum ShareType {
        ExportToWX
    }

    private final Context context;

    private ShareManager(Context context) {
        this.context = context;
    }

    public static ShareManager getInstance(Context context) {
        return new ShareManager(context);
    }

    public void share(ShareType type, RecordData data) {
        File file = new File(CommonConfig.getWorksPath() + data.getTxtFileName());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (type == ShareType.ExportToWX) {
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        }
        context.startActivity(Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
