// Stand-in for the ByteDance ad-convert SDK (com.bytedance.ads.convert): ad attribution can't be had here;
// init records nothing.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {

    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvert() {
    }

    public void init(Context context, BDConvertConfig config) {
    }
}
