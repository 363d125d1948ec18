/*
 * Boots the app's SDKs, storage, routing and screen adaptation, and tracks activity lifecycle
 * events to know whether the app is in the foreground and which activity is current. Device
 * identifiers arrive in a fixed chain: initConfig asks SdkClient for the OAID, and its callback
 * stores it and derives shortOaid in recordPersonalInfo. It then starts initAndroidId, which
 * retries until an Android ID is found and posts initTrackingSdks. The static fields are shared
 * process-wide, and activityStack, startedCount and timer are changed only by the lifecycle
 * callbacks. initSdks reads appContext, so it only works after onCreate has run.
 */
package com.qj.aicze;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyranor.camera.utils.DensityUtils;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.fenvero.common.SdkClient;
import com.fenvero.common.bean.BaseConfig;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.hjq.toast.Toaster;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.qj.aicze.aiui.activity.SplashActivity;
import com.qj.aicze.aiui.activity.personal.PersonalInfoManager;
import com.qj.aicze.callback.ActivityCallback;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.db.DBManager;
import com.qj.aicze.http.config.NetworkConfig;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.PersonalInfo;
import com.qj.aicze.utils.AdUtils;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CrashLogUtils;
import com.qj.aicze.utils.GravityEngineHelper;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.HookUtil;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.HashUtils;
import com.qj.baseutils.util.TimestampUtils;
import com.snowplowanalytics.core.tracker.TrackerConfigurationInterface;
import com.snowplowanalytics.snowplow.Snowplow;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import httpkit.HttpPlugins;
import httpkit.core.cache.CacheMode;
import httpkit.core.callback.Consumer;
import httpkit.core.param.RequestParam;

import logging.core.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

/**
 * Registers itself as its own lifecycle listener in onCreate, so the activity callbacks below see
 * every activity in the process.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks, ActivityCallback {
    /**
     * The last started activity, unless that activity is SplashActivity, in which case it is null.
     * It is not cleared when an activity stops.
     */
    public static Activity currentActivity;
    /**
     * Null until onCreate assigns it.
     */
    public static Context appContext;
    public static int screenWidth;
    /**
     * Set both in the constructor and in onCreate. getInstance falls back to reflection only if
     * neither has run.
     */
    private static BaseApplication instance;
    /**
     * Raw value from the OAID callback. shortOaid is the reporting form derived from it.
     */
    private static String oaid;

    private static String shortOaid;
    /**
     * An activity is pushed on its first start and removed on destroy, so an activity that is
     * stopped and started again is held only once.
     */
    private Stack<Activity> activityStack = new Stack<Activity>();
    /**
     * Consumed by the next onActivityStarted, which shows the pending ad once and clears the flag.
     */
    private boolean pendingAdShow = false;
    private boolean isInitialized = false;
    /**
     * Number of started activities minus stopped ones. A value above zero means the app is in the
     * foreground.
     */
    private int startedCount = 0;
    /**
     * A cancelled Timer cannot schedule again, so onActivityStarted nulls it and onActivityStopped
     * builds a new one.
     */
    private Timer timer = new Timer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Caps the Android ID retries in initAndroidId. It is never reset.
     */
    int retryCount = 0;

    public BaseApplication() {
        super();
        instance = this;
    }

    /**
     * 通过反射可以获取的当前 App 实例
     *
     * @return 当前应用程序实例
     */
    private static Application currentApplication() {
        // Reads the Application from the framework's ActivityThread by reflection. Any failure,
        // including a null application, surfaces as IllegalStateException.
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            return (Application) activityThreadClass.getMethod("getApplication").invoke(activityThread);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to get application instance", e);
        }
    }

    /**
     * 获取当前Application实例
     *
     * @return BaseApplication
     */
    public static BaseApplication getInstance() {
        // Lazy fallback for calls made before the constructor has stored the instance.
        if (instance == null) {
            Application source = currentApplication();
            if (source instanceof BaseApplication) {
                instance = (BaseApplication) source;
            } else {
                throw new IllegalStateException("Application is not BaseApplication");
            }
        }
        return instance;
    }

    /**
     * Returns "-1" when SdkClient or its config throws, for example when getConfig returns null.
     */
    public static String fetchOaid() {
        try {
            return SdkClient.getInstance().getConfig().getOaid();
        } catch (Exception e) {
            Logger.d(e.getMessage());
            return "-1";
        }
    }

    public static String getOaid() {
        return oaid;
    }

    public static String getShortOaid() {
        return shortOaid;
    }

    public static void setShortOaid(String shortOaid) {
        BaseApplication.shortOaid = shortOaid;
    }

    /**
     * 将 oaid 记入个人信息列表，并得出上报用的 oaid
     */
    private void recordPersonalInfo() {
        // Loads the whole list, appends one entry and saves the list back. Each call adds a new
        // record, even when the OAID is unchanged.
        List<PersonalInfo> model = PersonalInfoManager.getInstance().load(PersonalInfoManager.KEY_PERSONAL_INFO);
        PersonalInfo oaidModel = new PersonalInfo();
        // Formats the current time in seconds, while the timestamp field below keeps milliseconds.
        oaidModel.time = TimestampUtils.format(System.currentTimeMillis() / 1000L + "", "yyyy年MM月dd日  HH:mm:ss");
        oaidModel.content = oaid;
        oaidModel.timestamp = System.currentTimeMillis() + "";
        model.add(oaidModel);
        PersonalInfoManager.getInstance().save(PersonalInfoManager.KEY_PERSONAL_INFO, model);
        if (!StringUtil.isEmpty(oaid)) {
            // A 64-character OAID is replaced by its md5 hash, and a 30-character one is used as
            // is. An empty OAID leaves shortOaid untouched.
            if (oaid.length() > 50) {
                shortOaid = HashUtils.md5(oaid);
            } else {
                shortOaid = oaid;
            }
        }
    }

    /**
     * Same value as getShortOaid. It is null until recordPersonalInfo or setShortOaid sets it.
     */
    public static String getReportOaid() {
        return shortOaid;
    }

    static String setOaid(String oaid) {
        return BaseApplication.oaid = oaid;
    }

    public static String getGravityClientId() {
        return GravityEngineHelper.getInstance().getCurrentClientId();
    }

    private void initAndroidId() {
        Logger.d("initAppConvert" + Thread.currentThread().getName());
        String androidId = Utils.getAndroidId();
        // androidId 为空时每秒重试，最多 10 次
        if (StringUtil.isEmpty(androidId) && retryCount < 10) {
            retryCount++;
            postDelayed(() -> initAndroidId(), 1000);
            return;
        }

        // The tracking setup runs through post rather than inline, and it always receives the
        // final androidId, which may be empty.
        post(() -> initTrackingSdks(androidId));

    }

    private void post(Runnable task) {
        handler.post(task);
    }

    private void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * The older generation's name for initSdks, which it calls once the user has agreed to the
     * terms.
     */
    public void initAppData() {
        initSdks();
    }

    public static String getGravityEngineClientId() {
        return GravityEngineHelper.getGravityEngineClientId();
    }

    private void initNetworkCache() {
        // Network requests fall back to the on-disk cache under CommonConfig's cache path, sized
        // 512000L, only when the network request fails.
        HttpPlugins.init(NetworkConfig.getInstance())
                .setDebug(false, true, 2)
                .setCache(new File(CommonConfig.getCachePath()), 512000L
                        , CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .setOnParamAssembly(new Consumer<RequestParam<?>>() {

                    @Override
                    public void accept(RequestParam<?> request) {
                        // Every request is given the shared "base" parameters as it is assembled.
                        request.add("base", NetworkConfig.getBaseParams());
                    }
                });
    }

    private void configAutoSize() {
        // Runs before each screen adaptation and chooses the design size from the activity's
        // current display metrics, so it reacts to window resizes as well as to the device.
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                if (activity == null) {
                    return;
                }
                // Width and height in pixels, used as the design width and height in the last two
                // branches.
                int[] windowSize = new int[]{activity.getResources().getDisplayMetrics().widthPixels,
                        activity.getResources().getDisplayMetrics().heightPixels};
                Logger.d("windowSize[0] = " + windowSize[0] + " ;windowSize[0] = " + windowSize[1]);
                Logger.d("ScreenUtils.isLargeScreen(activity) = " + ScreenUtils.isLargeScreen(activity));
                if (ScreenUtils.isLargeScreen(activity)) {
                    Logger.d("ScreenUtils.isLargeWindow(activity) = " + ScreenUtils.isLargeWindow(activity));
                    // Large screen with a large window: design size 1768x867, with dp and sp
                    // scaling turned off.
                    if (ScreenUtils.isLargeWindow(activity)) {
                        //大屏幕大窗口
                        Logger.d("setDesignSize 1768 867");
                        AutoSizeConfig.getInstance()
                                .setCustomFragment(false)
                                .setLog(false)
                                .getUnitsManager()
                                .setSupportSP(false)
                                .setSupportDP(false)
                                .setDesignSize(1768, 867);
                    } else {
                        //大屏幕小窗口
                        Logger.d("setDesignSize 867 414");
                        // Large screen with a small window: dp and sp scaling stays off, and
                        // setDesignSize(867, 414) is the last call in the chain.
                        AutoSizeConfig.getInstance()
                                .setCustomFragment(false)
                                .setLog(false)
                                .getUnitsManager()
                                .setSupportSP(false)
                                .setSupportDP(false)
                                .setDesignWidth(windowSize[0])
                                .setDesignHeight(windowSize[1])
                                .setDesignSize(867, 414);

                    }
                } else {
                    Logger.d("setDesignSize 414 867");
                    // Phone-sized screens: design size 414x867, with dp and sp scaling turned on.
                    AutoSizeConfig.getInstance()
                            .setCustomFragment(false)
                            .setLog(false)
                            .getUnitsManager()
                            .setSupportSP(true)
                            .setSupportDP(true)
                            .setDesignWidth(windowSize[0])
                            .setDesignHeight(windowSize[1])
                            .setDesignSize(414, 867);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
            }
        });
    }

    /**
     * Reports the package that started the install, using getInstallSourceInfo on API 30 and above
     * and getInstallerPackageName below that. On any exception it returns the exception message
     * instead.
     */
    public static String getInstallSource() {
        try {
            PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
            String packageName = BaseApplication.getInstance().getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // API 30+, getInstallSourceInfo 方法
                InstallSourceInfo installSourceInfo = packageManager.getInstallSourceInfo(packageName);
                return installSourceInfo.getInitiatingPackageName();
            } else {
                // API 29 及以下，getInstallerPackageName 方法
                return packageManager.getInstallerPackageName(packageName);
            }
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * 初始化sdk
     */
    private void initTrackingSdks(String androidId) {
        // Copies the user id, sid and Android ID into the SdkClient config. The md5 is set only
        // when the ID is non-empty. Any failure is rethrown as RuntimeException, so the setup
        // after the catch block is skipped.
        try {
            BaseConfig config = SdkClient.getInstance().getConfig();
            config.setUserid(UserManager.loadUser().userId);
            SdkClient.getInstance().getConfig().setSid(UserManager.loadUser().sid);
            SdkClient.getInstance().getConfig().setAndroidid(androidId);
            if (StringUtil.isNotEmpty(androidId)) {
                SdkClient.getInstance().getConfig().setAndroididmd5(HashUtils.md5(androidId));
            }


            // The whole config, serialized to JSON, becomes the tracker's app id. If no
            // "appTracker" tracker exists yet, the code only logs an error.
            TrackerConfigurationInterface tracker = Snowplow.getTracker("appTracker");
            if (tracker != null)
                tracker.setAppId(GsonUtils.beanToJson(SdkClient.getInstance().getConfig()));
            else
                Logger.e("Snowplow.getTracker(AppConfig.APP_TRACKER) is null");

            GravityEngineHelper.initGravityEngineSDK(this, false);
            GravityEngineHelper.initDeviceIdId(androidId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Builds the config with four fixed boolean settings and two suppliers. The OAID supplier
        // reads the static oaid at call time, while the Android ID supplier returns the captured
        // value. The config is then passed with the application instance.
        BDConvertConfig config = new BDConvertConfig();
        config.setEnableLog(true);
        config.setAutoActive(false);
        config.setEnableOaid(true);
        config.setEnableAndroidId(true);
        config.setCustomOaidCallback(() -> {
            Logger.d("setCustomOaidCallback oaid = " + oaid);
            return oaid;
        });
        config.setCustomAndroidIDCallback(() -> {
            Logger.d("setCustomAndroidIDCallback Utils.getAndroidId() = " + androidId);
            return androidId;
        });

        BDConvert.INSTANCE.init(BaseApplication.getInstance(), config);
    }

    /**
     * 结束所有存在的activity
     */
    public void finishAllActivities() {
        // Each activity finishes its affinity group and itself. The stack is then cleared, so no
        // later destroy callbacks need to find them.
        if (activityStack != null && !activityStack.isEmpty()) {
            for (Activity activity : this.activityStack) {
                activity.finishAffinity();
                activity.finish();
            }

            this.activityStack.clear();
        }
    }

    public void restartApp() {
        try {
            // Unregistering first stops the finishing activities from changing activityStack and
            // startedCount through the callbacks.
            unregisterActivityLifecycleCallbacks(this);
            finishAllActivities();
            Intent intent = new Intent(this, SplashActivity.class);
            // Starting an activity from the Application context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The process is killed right after the splash is requested. Any exception in this
            // sequence is ignored.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } catch (Exception exception) {
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        // SdkClient is initialized before super.attachBaseContext, and failures here are ignored.
        try {
            HookUtil.attachContext();

            SdkClient.getInstance().init(BaseApplication.this);
        } catch (Exception exception) {
        }

        super.attachBaseContext(base);
    }

    public void initSdks() {
        HookUtil.initProvider(this);
        AutoSize.checkAndInit(this);
        Utils.setRefreshHeaderAndFooter();
        Utils.UMInit(appContext);
        // 初始化 Hawk 存储
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        initConfig();
        initNetworkCache();
        try {
            // A null SdkClient config, or an exception while reading it, restarts the whole app.
            if (SdkClient.getInstance().getConfig() == null) {
                restartApp();
            }
        } catch (Exception e) {
            restartApp();
        }
    }

    public void initConfig() {
        AppBaseConfig.getInstance().init();
        AppBaseConfig.getInstance().setDebug(false);
        try {
            // The track id is resolved on a background thread, so setTrackId may run after the
            // rest of initConfig has finished.
            ThreadManager.getInstance().execute(() -> {
                if (StringUtil.isEmpty(AppState.trackId)) {
                    AppState.trackId = AdUtils.getTrackId(BaseApplication.getInstance(), "com.qj.aicze");
                }
                AppBaseConfig.getInstance().setTrackId(AppState.trackId);
            });
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }

        AppBaseConfig.getInstance().setAdUrl(ConfigManager.getInstance().getAdUrl());
        // The config is registered under "aicze" before SdkClient.init, which is called a second
        // time here after attachBaseContext.
        SdkClient.getInstance().registerConfig("aicze", AppBaseConfig.getInstance());
        SdkClient.getInstance().init(this);
        AppBaseConfig.getInstance().setAndroidid(Utils.getAndroidId());
        // The Android ID is read twice here, and these fields are filled even if it is empty.
        // initTrackingSdks later overwrites the Android ID on SdkClient's config.
        AppBaseConfig.getInstance().setAndroididmd5(HashUtils.md5(Utils.getAndroidId()));

        SdkClient.getInstance().initOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                // The order matters: the OAID is stored before recordPersonalInfo reads it, and
                // the Android ID chain starts before the "appTracker" tracker is created.
                BaseApplication.setOaid(s);//oaid
                AppState.oaid = BaseApplication.getOaid();
                Logger.d("oaid:: " + s);
                if (!StringUtil.isEmpty(s)) {
                    recordPersonalInfo();
                }
                initAndroidId();
                SdkClient.getInstance().initTracker("appTracker", false);
            }
        });
    }

    public void setPendingAdShow(boolean pendingAdShow) {
        this.pendingAdShow = pendingAdShow;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A new start cancels any pending background timer, so returning within the delay means
        // the task never runs.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
        startedCount++;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Activities are matched by simple class name, so a class with the same simple name in
        // another package would also count as the splash.
        if (!activity.getClass().getSimpleName().equals(SplashActivity.class.getSimpleName())) {
            currentActivity = activity;
        } else {
            currentActivity = null;
        }
        if (pendingAdShow) {
            ConfigManager.getInstance().showPendingAd();
            pendingAdShow = false;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: with one activity visible, stopping it drops the count from 1 to 0 and
        // schedules the task after getAdShowDelay. If another activity starts before then, the
        // timer is cancelled.
        startedCount--;
        if (startedCount == 0) {
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new BackgroundTimerTask(), ConfigManager.getInstance().getAdShowDelay());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }


    @Override
    public void onCreate() {
        // appContext and instance are set first because the SDKs started below may call
        // getInstance.
        super.onCreate();
        appContext = this;
        instance = this;

        CrashLogUtils.init(this);
        // Captured once at startup, so it does not follow later rotations or window changes.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppDatabase.init(this);
        DBManager.init(this);
        registerRouteTables();
        ARouter.init(this);
        DensityUtils.INSTANCE.init(this);
        Toaster.init(this);
        Toaster.setDebugMode(false);
        Logger.init(false, "KLog");

        AppState.channel = Utils.getAppChannel();

        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", Utils.getAppChannel());
        // Registered after the SDK pre-initialization, so only activities started after this point
        // are counted.
        registerActivityLifecycleCallbacks(this);

        configAutoSize();

    }

    /**
     * Registers each route table that the build lists (pom.xml writes arouter_route_tables.txt), as
     * ARouter's register plugin does by injecting one LogisticsCenter.register call a table: this
     * build has no such plugin, and ARouter's own scan reads dex files, which it has none of.
     */
    private void registerRouteTables() {
        InputStream tables = getClassLoader().getResourceAsStream("arouter_route_tables.txt");
        if (tables == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(tables))) {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table; (table = reader.readLine()) != null; ) {
                if (!table.trim().isEmpty()) {
                    register.invoke(null, table.trim());
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /**
     * True while any started activity has not yet stopped.
     */
    public boolean isAppInForeground() {
        return startedCount > 0;
    }

    static class BackgroundTimerTask extends TimerTask {
        @Override
        public void run() {
        }
    }
}
