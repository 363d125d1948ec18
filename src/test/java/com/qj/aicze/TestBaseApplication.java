package com.qj.aicze;

import java.lang.reflect.Field;

/**
 * Test support: Robolectric makes this the application of every test in place of BaseApplication
 * (its "Test" name prefix). ButterKnife's click debounce is a static flag that the main looper
 * turns on again after a click; a test that ends before that leaves every later click ignored, so
 * each test starts with clicks on. ARouter initialises once a process (static flags): each test's
 * application initialises it again, as a new process would, so routes start from this application.
 * Utils' fast-double-click times are static too: they start afresh, so a test's first tap counts.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            for (String time : new String[] {"lastClickTime", "lastClickTime2"}) {
                Field last = com.qj.aicze.utils.Utils.class.getDeclaredField(time);
                last.setAccessible(true);
                last.setLong(null, 0L);
            }
            for (String router : new String[] {"ARouter", "_ARouter"}) {
                Field hasInit = Class.forName("com.alibaba.android.arouter.launcher." + router).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
