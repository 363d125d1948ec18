/*
 * Keeps the list of charge entries in memory and in an encrypted file, and answers VIP queries
 * from CommonSetting. handle runs refreshCharge, which compares the remote version from
 * ConfigManager with the locally stored version and a two-hour timestamp to choose between
 * refetching, reading the file, or doing nothing. fetchChargesFromServer falls back to the file,
 * and then to the bundled "charge.data" asset, when offline or when the request fails. Every
 * stored list is Gson JSON encrypted with Base64DES under the fixed CHARGE_KEY and written as a
 * single line, and loadChargesFromFile reverses that.
 */
package com.qj.aicze.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.manager.bean.ChargeInfo;
import com.qj.aicze.network.bean.Data;
import com.qj.aicze.utils.Base64DES;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChargeManager extends TextActionHandler {

    private static ChargeManager instance;
    private static final String CHARGE_KEY = "charge";
    private Context appContext;
    /**
     * Set only inside refreshCharge, so fetchChargesFromServer's callbacks and setChargeList write
     * to whatever path the last refresh read.
     */
    private String chargeFilePath;
    private int remoteChargeVersion = 0;
    private int localChargeVersion = 0;
    /**
     * Replaced wholesale, never appended to; it can become null when Gson parses empty or
     * undecryptable text.
     */
    private List<ChargeInfo> chargeList = new ArrayList<>();
    /**
     * Filled only from the bundled asset by loadCachedCharges and kept apart from chargeList.
     */
    private List<ChargeInfo> cachedChargeList = new ArrayList<>();
    private List<ChargeInfo> productList = new ArrayList<>();

    public ChargeManager(Context context) {
        appContext = context;
    }

    /**
     * Three cases. If the remote version is newer (remote 3, local 2), the file is deleted and
     * refetched. If the last fetch is over two hours old, the same happens. Otherwise data is
     * loaded only when chargeList is empty: from the file if it exists, else from the server.
     */
    private void refreshCharge() {
        chargeFilePath = CommonConfig.getChargeFilePath();
        localChargeVersion = CommonSetting.instance().getChargeVersion();
        remoteChargeVersion = ConfigManager.getInstance().getChargeVersion();
        File file = new File(chargeFilePath);
        if (remoteChargeVersion > localChargeVersion) {
            file.delete();
            fetchChargesFromServer();
        } else {
            // Stored in seconds by fetchChargesFromServer. With a default of 0 the first run
            // always counts as expired. For example, saved 1000 and now 8300 gives 7300 > 7200, so
            // it refetches.
            long time = (long) SPUtils.get("charge_time", 0L);
            long nowTime = System.currentTimeMillis() / 1000;
            // the local list expires after two hours
            if (nowTime - time > 2 * 60 * 60) {
                if (file.exists()) {
                    file.delete();
                }
                fetchChargesFromServer();
            } else {
                if (chargeList == null || chargeList.size() == 0) {
                    if (file.exists()) {
                        loadChargesFromFile(file);
                    } else {
                        fetchChargesFromServer();
                    }
                }
            }
        }
    }

    /**
     * Lazily builds the single instance with the application context, so it never holds an
     * Activity.
     */
    public static ChargeManager getInstance() {
        if (instance == null) {
            synchronized (ChargeManager.class) {
                if (instance == null) {
                    instance = new ChargeManager(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private void fetchChargesFromServer() {
        // Offline, it skips the request and the timestamp update entirely and goes straight to the
        // file or asset fallback.
        boolean b = Utils.isHasNet(appContext);
        if (b) {
            // Written before the request is sent, so a failed request still counts as fresh for
            // the next two hours.
            SPUtils.put("charge_time", System.currentTimeMillis() / 1000);
            ChatRequests.postChatMessage(appContext, "1041", "", new UrlCallback() {
                @Override
                public void onFailed(String result) {
                    File file = new File(chargeFilePath);
                    if (file.exists()) {
                        loadChargesFromFile(file);
                    } else {

                        // Same fallback as the offline branch: the bundled asset is decrypted and
                        // parsed, and no version or file is written.
                        String encData = FileUtil.readJson(appContext, "charge.data");
                        String jsonData = Base64DES.decrypt(encData, CHARGE_KEY);
                        Gson httpGson = new Gson();
                        chargeList = httpGson.fromJson(jsonData,
                                new TypeToken<List<ChargeInfo>>() {
                                }.getType());
                    }
                }
                @Override
                public void onSuccess(String result) {
                    Gson httpGson = new Gson();
                    Data chargeResult = httpGson.fromJson(result, Data.class);
                    // Only the product field of the response is kept. The local version is then
                    // raised to the remote one, and the list is re-encrypted and saved with append
                    // false so the file holds just this list.
                    chargeList = chargeResult.product;
                    CommonSetting.instance().setChargeVersion(remoteChargeVersion);
                    String encData = Base64DES.encrypt(httpGson.toJson(chargeList), CHARGE_KEY);
                    FileUtil.saveFile(chargeFilePath, encData, false);
                }
            });
        } else {
            File file = new File(chargeFilePath);
            if (file.exists()) {
                loadChargesFromFile(file);
            } else {

                String encData = FileUtil.readJson(appContext, "charge.data");
                String jsonData = Base64DES.decrypt(encData, CHARGE_KEY);
                Gson httpGson = new Gson();
                chargeList = httpGson.fromJson(jsonData,
                        new TypeToken<List<ChargeInfo>>() {
                        }.getType());
            }


        }

    }

    /**
     * Each line is decrypted and parsed in turn, and the last line's list is the one kept. A null
     * parse deletes the file and refetches. Any exception, including an empty list reaching
     * get(0), ends the method silently without updating the version.
     */
    private void loadChargesFromFile(File file) {
        try {
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader inputReader = new InputStreamReader(inputStream);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                Gson httpGson = new Gson();
                String jsonData = Base64DES.decrypt(line, CHARGE_KEY);
                chargeList = httpGson.fromJson(jsonData, new TypeToken<List<ChargeInfo>>() {}.getType());
                if (chargeList == null) {
                    file.delete();
                    fetchChargesFromServer();
                    return;
                }
                // An entry that serializes to "{}" had no fields filled by Gson, so the data is
                // treated as unusable and refetched.
                String str1 = httpGson.toJson(chargeList.get(0));
                if (str1.equals("{}")) {
                    file.deleteOnExit();
                    fetchChargesFromServer();
                    return;
                }
            }
            // Reached only if every line parsed with a non-empty first entry, marking local data
            // as matching the remote version.
            CommonSetting.instance().setChargeVersion(remoteChargeVersion);
            inputStream.close();
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void handle(String id) {
        refreshCharge();
    }

    public List<ChargeInfo> getChargeList() {
        return chargeList;
    }

    public boolean isVip() {
        // A user is VIP only when the stored status is exactly "1"; null, empty, or any other
        // value means not VIP.
        String vipStatus = CommonSetting.instance().getVipStatus();
        boolean b = !StringUtil.isEmpty(vipStatus) && "1".equals(vipStatus);
        return b;
    }

    /**
     * Sticky flag: once VIP_TYPE is true in SPUtils it stays true without consulting CommonSetting
     * again. A false flag is upgraded and saved the first time isVip reports true.
     */
    public boolean checkVipFlag() {
        boolean isVip = (boolean) SPUtils.get("VIP_TYPE", false);
        if (!isVip) {
            boolean vip = isVip();
            if (vip) {
                SPUtils.put("VIP_TYPE", true);
                return true;
            }
        }
        return isVip;
    }

    public boolean isSVip() {
        String vipStatus = CommonSetting.instance().getSVipStatus();
        boolean b = !StringUtil.isEmpty(vipStatus) && "1".equals(vipStatus);
        return b;
    }

    /**
     * Reads the bundled asset once; later calls return the cached list until it is null or empty.
     */
    public List<ChargeInfo> loadCachedCharges() {
        if (cachedChargeList == null || cachedChargeList.size() == 0) {
            String encData = FileUtil.readJson(appContext, "charge.data");
            String jsonData = Base64DES.decrypt(encData, CHARGE_KEY);
            Gson httpGson = new Gson();
            cachedChargeList = httpGson.fromJson(jsonData,
                    new TypeToken<List<ChargeInfo>>() {
                    }.getType());
        }
        return cachedChargeList;
    }

    /**
     * Replaces the list, marks it as the remote version, and overwrites the encrypted file.
     */
    public void setChargeList(List<ChargeInfo> data) {
        chargeList = data;
        CommonSetting.instance().setChargeVersion(remoteChargeVersion);
        Gson httpGson = new Gson();
        String jsonData = httpGson.toJson(data);
        String encData = Base64DES.encrypt(jsonData, CHARGE_KEY);
        FileUtil.saveFile(chargeFilePath, encData, false);

    }

    /**
     * Returns 1 for SVIP, 0 for VIP, and -1 for neither. SVIP is checked first, so a user flagged
     * as both gets 1.
     */
    public int getVipLevel() {
        if (isSVip()) {
            return 1;
        }

        if (isVip()) {
            return 0;
        }

        return -1;
    }

}
