package com.qj.aicze.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.dmcbig.mediapicker.PickerConfig;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.umeng.commonsdk.UMConfigure;

import com.qj.aicze.api.ApiUrl;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The app's shared helpers: the login, VIP and free-use gates in front of the tools, the screens
 * they lead to, tip dialogs, sizes and device facts.
 */
public class Utils {

    /**
     * Hands only the first result to the observer, which is then detached, so a later table
     * change neither resets a list nor appends a page twice.
     */
    public static <T> void observeOnce(LifecycleOwner owner, LiveData<T> data, Observer<T> observer) {
        data.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                data.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }
    private static final String LOGIN_SCREEN = "com.qj.aicze.aiui.activity.mine.PreLoginActivity";
    private static final String VIP_SCREEN = "com.qj.aicze.aiui.activity.mine.VipCenterActivity";
    private static final String CHARGE_SCREEN = "com.qj.aicze.xzui.activity.mine.ChargeActivity";
    /** Where the terms, privacy policy and agreements are published (the host the about screen names). */
    private static final String DOCS_URL = "https://www.app-docs.example/app/default/privacy/";
    /** Tool uses made without VIP; the free ones run out at ConfigManager's getMaxFreeNums. */
    private static final String KEY_TOOLS_USED = "ToolsUsedNum";
    private static long lastClickTime;
    private static long lastClickTime2;

    private static void open(Context context, String screen, Bundle extras) {
        Intent intent = new Intent().setClassName(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goLogin(Context context) {
        open(context, LOGIN_SCREEN, null);
    }

    /**
     * Opens the login screen only while nobody is signed in.
     */
    public static void goLoginNoReturn(Context context) {
        if (!UserManager.getInstance().isLogin()) {
            goLogin(context);
        }
    }

    /**
     * Opens the VIP centre on the given tab.
     */
    public static void goVipCenter(Context context, int tab) {
        Bundle extras = new Bundle();
        extras.putInt("key", tab);
        open(context, VIP_SCREEN, extras);
    }

    public static void goCharge(Context context) {
        open(context, CHARGE_SCREEN, null);
    }

    /**
     * Lets the tool run (onAllowed) for a signed-in VIP, or for a signed-in user with free uses
     * left; asks others to log in or to become VIP.
     */
    /** Hands the video's {width, height} to callback.onSizeReady. */
    public static void getVideoWidthHeight(String path, UserToolsCallback callback) {
        callback.onSizeReady(MediaResolutionUtils.getResolution(path));
    }

    public static void userTools(Context context, UserToolsCallback callback) {
        if (!UserManager.getInstance().isLogin()) {
            showTip(context, "您尚未登录，请先登录!", "取消", "登录", position -> {
                if (position == 1) {
                    goLogin(context);
                }
            });
        } else if (VipManager.getInstance().isVip()
                || (int) SPUtils.get(KEY_TOOLS_USED, 0) < ConfigManager.getInstance().getMaxFreeNums()) {
            callback.onAllowed();
        } else {
            showVipTip(context);
        }
    }

    /**
     * Counts one finished tool use against the free uses of a user without VIP.
     */
    public static void toolUsedSuccessfully() {
        if (!VipManager.getInstance().isVip()) {
            SPUtils.put(KEY_TOOLS_USED, (int) SPUtils.get(KEY_TOOLS_USED, 0) + 1);
        }
    }

    /**
     * Writing-quota check of the older screens: a VIP user, or one who has used fewer than limit
     * uses, passes with the used count; else it fails with code 5 (trial uses spent).
     */
    public static void writeRequestHelp(int limit, int used, ActionListener listener) {
        if (VipManager.getInstance().isVip() || used < limit) {
            listener.onSuccess(used);
        } else {
            listener.onFailed(5);
        }
    }

    /** Stores the writing topic under "topic", where the writing request reads it back. */
    public static void getTopicInfo(String topic) {
        SPUtils.put("topic", topic);
    }

    private static boolean limitDaily(Context context, String countKey) {
        if (VipManager.getInstance().isVip()
                || (int) SPUtils.get(countKey, 0) < ConfigManager.getInstance().getMaxFreeNums()) {
            return false;
        }
        showVipTip(context);
        return true;
    }

    /**
     * True, with the VIP tip shown, when a user without VIP has used up today's free copy
     * extractions.
     */
    public static boolean limitToRemoveCopyExtraction(Context context) {
        return limitDaily(context, "RemoveCopyExtraction");
    }

    public static boolean limitToRemoveCopyExtraction(Fragment fragment) {
        return limitToRemoveCopyExtraction(fragment.requireContext());
    }

    /**
     * True, with the VIP tip shown, when a user without VIP has used up today's free watermark
     * removals.
     */
    public static boolean limitToRemoveWatermark(Context context) {
        return limitDaily(context, "RemoveWatermark");
    }

    private static void showVipTip(Context context) {
        showTip(context, "使用此功能需要开通VIP会员!", "取消", "开通", position -> {
            if (position == 1) {
                goVipCenter(context, 0);
            }
        });
    }

    /**
     * Asks before a payment of the given kind; the listener gets 1 on confirm.
     */
    public static void showPayTip(Context context, int payType, ItemsClickListener listener) {
        showTip(context, "确认支付?", "取消", "支付", listener);
    }

    /**
     * A tip dialog; the listener gets 1 for the confirm button and 0 for the cancel button.
     */
    public static void showTip(Context context, String message, String cancel, String confirm, ItemsClickListener listener) {
        showTipBgBlue(context, null, message, cancel, confirm, listener);
    }

    public static void showTipBgBlue(Context context, String title, String message, String cancel, String confirm, ItemsClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemsClick(0);
                    }
                })
                .setPositiveButton(confirm, (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemsClick(1);
                    }
                })
                .show();
    }

    /**
     * A tip with one button, in the given colour; the listener gets 1 when it is pressed.
     */
    public static void showTip2(Context context, String title, String message, String confirm, int gravity, int colorRes, ItemsClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, (d, which) -> {
                    if (listener != null) {
                        listener.onItemsClick(1);
                    }
                })
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Shows why the permissions are needed, then asks for them.
     */
    public static void goPermission(Context context, List<String> tips, List<String> permissions) {
        showTip(context, String.join("\n", tips), "取消", "去授权", position -> {
            if (position == 1 && context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, permissions.toArray(new String[0]), 100);
            }
        });
    }

    /**
     * Shows the words found by a content check in red inside the text of the input.
     */
    public static void illegalMessageCode(List<String> words, EditText input, String text) {
        SpannableString marked = new SpannableString(text);
        for (String word : words) {
            if (StringUtil.isEmpty(word)) {
                continue;
            }
            for (int at = text.indexOf(word); at >= 0; at = text.indexOf(word, at + word.length())) {
                marked.setSpan(new ForegroundColorSpan(Color.RED), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        input.setText(marked);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                BaseApplication.appContext.getResources().getDisplayMetrics());
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen's width and height in pixels. */
    public static int[] getDeviceInfo(Context context) {
        return new int[]{getScreenW(context), getScreenH(context)};
    }

    /** The camera and recognition jobs run for a signed-in user only. */
    public static boolean checkTokenStatus() {
        return UserManager.getInstance().isLogin();
    }

    /** Background music: the downloaded file at path when it is there, else the bundled raw one. */
    public static InputStream getBgmIs(String path, int rawId) throws IOException {
        if (path != null && new File(path).isFile()) {
            return new FileInputStream(path);
        }
        return BaseApplication.appContext.getResources().openRawResource(rawId);
    }

    public static String getUserStatementUrl() {
        return ApiUrl.resolve(DOCS_URL + "userstatement.html");
    }

    public static String getPricacyUrl() {
        return ApiUrl.resolve(DOCS_URL + "privacy.html");
    }

    public static String getAgreementUrl() {
        return ApiUrl.resolve(DOCS_URL + "agreement.html");
    }

    public static String getAutoCostUrl() {
        return ApiUrl.resolve(DOCS_URL + "autocost.html");
    }

    /**
     * Gives the status-bar placeholder view the height of the status bar.
     */
    public static void setStatusBar(Context context, View statusBar) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0 && statusBar != null) {
            statusBar.getLayoutParams().height = context.getResources().getDimensionPixelSize(id);
            statusBar.requestLayout();
        }
    }

    public static void setStatusBarFullTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * True when the text of the input is taller than the input, so the input scrolls.
     */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollRange = editText.getLayout() == null ? 0 : editText.getLayout().getHeight();
        int extent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        return scrollRange - extent > 0;
    }

    /**
     * True when a click comes within the interval (ms) of the one before.
     */
    public static boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick2(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime2 < interval;
        lastClickTime2 = now;
        return fast;
    }

    /**
     * The number formatted by a DecimalFormat pattern such as "0" or "#.#".
     */
    public static String setFormat(String pattern, String number) {
        return new DecimalFormat(pattern).format(new BigDecimal(number.trim()));
    }

    public static float div(String dividend, String divisor, int scale) {
        return new BigDecimal(dividend.trim()).divide(new BigDecimal(divisor.trim()), scale, RoundingMode.HALF_UP).floatValue();
    }

    public static String multiply(String a, String b, int scale) {
        return new BigDecimal(a.trim()).multiply(new BigDecimal(b.trim())).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static int string2Int(String number) {
        try {
            return (int) Float.parseFloat(number);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Seconds as "mm:ss".
     */
    public static String formatDur2String(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * "#RRGGBBAA" or "rgba(r,g,b,a)" (a from 0 to 1) as a colour int.
     */
    public static int parseRgbaColor(String rgba) {
        String s = rgba.trim();
        if (s.startsWith("#") && s.length() == 9) {
            return Color.parseColor("#" + s.substring(7) + s.substring(1, 7));
        }
        if (s.startsWith("rgba")) {
            String[] p = s.substring(s.indexOf('(') + 1, s.indexOf(')')).split(",");
            return Color.argb(Math.round(Float.parseFloat(p[3].trim()) * 255), Integer.parseInt(p[0].trim()),
                    Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        }
        return Color.parseColor(s);
    }

    /**
     * Keeps the number typed into the input at most max.
     */
    public static void limitNumber(EditText editText, int max) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && string2Int(s.toString()) > max) {
                    s.replace(0, s.length(), String.valueOf(max));
                }
            }
        });
    }

    private static void setDrawable(Context context, TextView view, int res, int width, int height, int side) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, width < 0 ? drawable.getIntrinsicWidth() : dip2px(context, width),
                height < 0 ? drawable.getIntrinsicHeight() : dip2px(context, height));
        Drawable[] sides = new Drawable[4];
        sides[side] = drawable;
        view.setCompoundDrawables(sides[0], sides[1], sides[2], sides[3]);
    }

    /**
     * Puts the drawable on one side of the text, sized in dp (-1 keeps its own size).
     */
    public static void setLeftDrawable(Context context, TextView view, int res, int width, int height) {
        setDrawable(context, view, res, width, height, 0);
    }

    public static void setTopDrawable(Context context, TextView view, int res, int width, int height) {
        setDrawable(context, view, res, width, height, 1);
    }

    public static void setRightDrawable(Context context, TextView view, int res, int width, int height) {
        setDrawable(context, view, res, width, height, 2);
    }

    public static void setBottomDrawable(Context context, TextView view, int res, int width, int height) {
        setDrawable(context, view, res, width, height, 3);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The view drawn on a transparent bitmap of its size.
     */
    public static Bitmap getViewBitmapNoBg(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveBitmapFile(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("compress failed: " + path);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            new File(path).delete();
        }
    }

    /** Tells what the camera is needed for; agreeing calls callback.onConfirm. */
    public static void showRequestCameraPermission(Context context, UserToolsCallback callback) {
        showTip(context, "相机权限用于拍摄照片", "取消", "确定", position -> {
            if (position == 1) {
                callback.onConfirm();
            }
        });
    }

    /** Saves bitmap as a PNG at path, then frees it when recycle is set. */
    public static void saveBitmapFile2(Bitmap bitmap, String path, boolean recycle) {
        saveBitmapFile(bitmap, path);
        if (recycle) {
            bitmap.recycle();
        }
    }

    /**
     * Makes the app's folders.
     */
    public static void initSDCard() {
        createDirectory();
        createCacheDirectory();
    }

    public static void createDirectory() {
        new File(CommonConfig.getTmpPath()).mkdirs();
        new File(CommonConfig.getWorksPath()).mkdirs();
        new File(CommonConfig.getConfPath()).mkdirs();
    }

    public static void createCacheDirectory() {
        new File(CommonConfig.getCachePath()).mkdirs();
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The install channel from the manifest's UMENG_CHANNEL meta-data, or "" when it has none.
     */
    public static String getAppChannel() {
        try {
            Context context = BaseApplication.appContext;
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(BaseApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The Android ID, or an id made once for this install when the device gives none.
     */
    public static String getDeviceId(Context context) {
        String id = getAndroidId();
        if (StringUtil.isEmpty(id)) {
            id = SPUtils.get("device_id", "");
            if (StringUtil.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SPUtils.put("device_id", id);
            }
        }
        return id;
    }

    private static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        Context context = BaseApplication.appContext;
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName() {
        try {
            return packageInfo().versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            return packageInfo().versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The refresh layouts draw their own header and footer in this build, so no global header or
     * footer is set.
     */
    public static void setRefreshHeaderAndFooter() {
    }

    /**
     * Starts the analytics SDK once the user has agreed to the privacy terms.
     */
    public static void UMInit(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", getAppChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Fetches at start the token of the cloud OCR engine that CropActivity's text recognition
     * uses. That engine is a stand-in here (camera.RecognizeService) that asks for no token, so
     * there is nothing to fetch.
     */
    public static void initAccessToken() {
    }

    /** Longest side, in pixels, of a picture that is uploaded to be drawn from. */
    public static final int MAX_IMAGE_SIDE = 2048;

    /**
     * The path of a copy of the picture whose longer side is at most MAX_IMAGE_SIDE (in the AI
     * drawing temp folder), or the path itself when the picture is within it or can't be read.
     */
    public static String maximumResolutionOfOneSideOfAnImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        Bitmap bitmap = side > MAX_IMAGE_SIDE ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            return path;
        }
        float scale = (float) MAX_IMAGE_SIDE / side;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        String target = CommonConfig.getTmpPathAIDraw() + UUID.randomUUID() + ".png";
        saveBitmapFile2(scaled, target, true);
        return new File(target).isFile() ? target : path;
    }

    /** Opens the contact screen of the customer service. */
    public static void goService(int type, Context context) {
        open(context, "com.qj.aicze.xzui.activity.mine.ContactActivity", null);
    }

    /**
     * Writing-quota check of the aiui screens: type 1 counts the AI writing uses, the other types
     * the senior (rewrite) uses, against the limits the consume request stored.
     */
    public static void writeRequestHelp(Context context, int type, com.qj.aicze.callback.TrialCallback callback) {
        CommonSetting setting = CommonSetting.instance();
        writeRequestHelp(type == 1 ? setting.getAIWriteLimit() : setting.getSeniorLimit(),
                type == 1 ? setting.getAIWriteNum() : setting.getSeniorNum(), new ActionListener() {
                    @Override
                    public void onSuccess(int code) {
                        callback.onSuccess(code);
                    }

                    @Override
                    public void onFailed(int code) {
                        callback.onFailure(code);
                    }
                });
    }

    public static void writeRequestHelp(int type, com.qj.aicze.callback.TrialCallback callback) {
        writeRequestHelp(null, type, callback);
    }

    /**
     * Before a text becomes a video: asks whether AI is to write the copy first (onAiCopy) or the
     * video is made of the text as it is (onContinue).
     */
    public static void showInputTextTip(Context context, String page, String text, UserToolsCallback callback) {
        showTip(context, "是否先用AI优化文案后再生成视频？", "直接生成", "AI写文案", position -> {
            if (position == 1) {
                callback.onAiCopy();
            } else {
                callback.onContinue();
            }
        });
    }

    public static int dip2px(float dp) {
        return dip2px(BaseApplication.appContext, dp);
    }

    /**
     * Saves the bitmap to the gallery; on success listener.onItemsClick(0) runs, else a toast
     * tells of the failure.
     */
    public static void onSaveBitmap(Bitmap bitmap, Activity activity, ItemsClickListener listener) {
        if (FileUtil.saveImageToGallery2(activity, bitmap) != null) {
            listener.onItemsClick(0);
        } else {
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** The length of the sentences before index, which is where sentence index starts in their text. */
    public static int calculateLength(String[] sentences, int index) {
        int length = 0;
        for (int i = 0; i < index && i < sentences.length; i++) {
            length += sentences[i].length();
        }
        return length;
    }

    /** After a video task is made: the works screen (TaskListActivity) on the named works page. */
    public static void goWorks(Context context, String page) {
        Intent intent = new Intent(context, com.qj.aicze.aiui.activity.TaskListActivity.class);
        intent.putExtra(com.qj.aicze.aiui.activity.TaskListActivity.FRAGMENT_NAME, page);
        context.startActivity(intent);
    }

    /** Puts the PPT template first in the recently used list (USED_TEMP_LIST), once. */
    public static void saveUsedTemp(com.qj.aicze.network.bean.ListPptTemplateItemBean template) {
        if (template == null) {
            return;
        }
        List<com.qj.aicze.network.bean.ListPptTemplateItemBean> used = GsonUtils.jsonToList(
                (String) SPUtils.get("USED_TEMP_LIST", "[]"), com.qj.aicze.network.bean.ListPptTemplateItemBean.class);
        List<com.qj.aicze.network.bean.ListPptTemplateItemBean> list = new java.util.ArrayList<>();
        list.add(template);
        for (com.qj.aicze.network.bean.ListPptTemplateItemBean item : used) {
            if (item != null && !String.valueOf(item.getId()).equals(String.valueOf(template.getId()))) {
                list.add(item);
            }
        }
        SPUtils.put("USED_TEMP_LIST", GsonUtils.beanToJson(list));
    }

    /** The toast for a tool whose free uses are spent, led by the tool's name when one is given. */
    public static String getToolLimitToast(Context context, String toolName) {
        return (toolName == null ? "" : toolName) + context.getString(com.qj.aicze.R.string.trial_procedure);
    }
    /**
     * Lets the user take a photo (the result comes back to the activity under request code 10001)
     * or pick one picture (request code 900, the media under "select_result"); withCamera offers
     * the camera as well as the album.
     */
    public static void choiceUpload(Activity activity, boolean withCamera) {
        List<CharSequence> items = new java.util.ArrayList<>();
        if (withCamera) {
            items.add("拍照");
        }
        items.add("从相册选择");
        com.kongzue.dialogx.dialogs.BottomMenu.show(items).setOnMenuItemClickListener((dialog, text, index) -> {
            if (withCamera && index == 0) {
                PictureSelectorUtils.INSTANCE.openCamera(activity);
            } else {
                Intent intent = new Intent(activity, com.dmcbig.mediapicker.PickerActivity.class);
                intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
                intent.putExtra("max_select_count", 1);
                activity.startActivityForResult(intent, 900);
            }
            return false;
        });
    }

    /** The dubbing text as it is spoken: without its pause tags ("[0.5秒]"), trimmed. */
    public static String getSynText(String text) {
        return app.common.util.TimeTagPattern.match(text).replaceAll("").trim();
    }

    /** How many progress ticks (one each 2 s) the dub screen waits for a text of this length: one per 50 characters, at least one. */
    public static int getMaxNums(int textLength) {
        return textLength / 50 + 1;
    }

    /** The percentage the dub screen's waiting progress climbs to before the engine reports: it stops short of the end. */
    public static int getMaxProgress(int textLength) {
        return 90;
    }

    /**
     * Cuts a text into the pages of a width x height picture in the given style (its size,
     * spacing, margins, font and headline, laid out as TextImageRVAdapter draws them), starting on
     * measureTv's paint; the callback hears the page texts.
     */
    public static void splitTextForTextViews2(int width, int height, TextView measureTv, String text, com.qj.aicze.network.bean.TextBean style, UserToolsCallback callback) {
        List<String> pages = new java.util.ArrayList<>();
        android.text.TextPaint paint = com.qj.aicze.aiui.adapter.rv.TextImageRVAdapter.textPaint(measureTv.getPaint(),
                style.fontSize, style.fontInterval, style.fontPath);
        android.text.StaticLayout head = com.qj.aicze.aiui.adapter.rv.TextImageRVAdapter.headLayout(paint, style, width);
        int room = height - com.qj.aicze.aiui.adapter.rv.TextImageRVAdapter.textTop(head, style) - dip2px(style.top);
        if (width <= 0 || height <= 0 || room <= 0) {
            pages.add(text);
        } else {
            android.text.StaticLayout layout = com.qj.aicze.aiui.adapter.rv.TextImageRVAdapter.textLayout(text, paint, style, width);
            int pageStart = 0;
            int pageTop = 0;
            for (int line = 0; line < layout.getLineCount(); line++) {
                if (layout.getLineBottom(line) - pageTop > room && layout.getLineStart(line) > pageStart) {
                    pages.add(text.substring(pageStart, layout.getLineStart(line)).trim());
                    pageStart = layout.getLineStart(line);
                    pageTop = layout.getLineTop(line);
                }
            }
            pages.add(text.substring(pageStart).trim());
        }
        callback.onTextSplit(pages);
    }
}
