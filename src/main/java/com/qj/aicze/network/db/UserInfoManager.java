/*
 * Keeps the signed-in user's profile in one in-memory object and persists it as DES-encrypted JSON
 * at a path built from the app's files directory and getFileName. getInstance builds the object on
 * first use; the constructor loads the file, or first moves a file found at the older CommonConfig
 * path into place. Callers edit public fields and then call saveToFile, which rewrites the whole
 * file; setNetCoins and clearUserInfo save on their own. The keys saveToFile writes must match
 * those loadFromFile reads. userId and sessionId are static, so they outlive an instance that
 * isLoggedIn discards.
 */
package com.qj.aicze.network.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.DESEncrypter;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.Base64Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class UserInfoManager {
    /**
     * Static, so the value loaded or cleared through any instance is the one isLoggedIn checks
     * together with sessionId.
     */
    public static String userId = "";
    public static String sessionId = "";

    public String name = "";
    /**
     * Starts at 2, and clearUserInfo puts it back to 2.
     */
    public int sex = 2;
    public String qq = "";
    public String telephone = "";
    public String weixin = "";
    public String email = "";
    public String photo = "";
    public int netCoins = 0;
    public String authType = "";
    public String authName = "";
    public String authPassword = "";
    public String authUnionid = "";
    public String province = "";
    public String city = "";
    public String area = "";

    /**
     * Stored under the lower-case key serverupdateindexinclient; starts as "0", while
     * clearUserInfo sets it to an empty string.
     */
    public String serverUpdateIndexInClient = "0";

    public boolean flag = false;
    /**
     * Kept in memory as a list and written to the file as one string joined with |, through
     * joinMusicIds and setMusicIds.
     */
    public ArrayList<String> musicIds = new ArrayList<String>();
    public String deviceId = "";
    private Context appContext;

    private static final String DES_KEY = "CHANGEME";

    private static UserInfoManager instance;

    /**
     * Concatenates the files directory path with getFileName, so a different device id points to a
     * different file.
     */
    private static String getUserInfoFilePath() {
        final String dataRoot = BaseApplication.getInstance().getFilesDir().getAbsolutePath();
        return dataRoot + getFileName();
    }

    /**
     * Reads the whole file, decrypts it with DES_KEY, parses the JSON and copies each key that is
     * present into its field; absent keys keep the current value, so a file lacking newer keys
     * still loads. Any exception, such as bad JSON, is printed and leaves the fields not yet
     * assigned as they were.
     */
    private void loadFromFile(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] stream = new byte[fis.available()];
            fis.read(stream);
            stream = DESEncrypter.desDecrypt(stream, DES_KEY.getBytes());
            String jsonStr = new String(stream);
            JSONObject userInfoJson = JSON.parseObject(jsonStr);

            if(userInfoJson.containsKey("name"))       this.name = userInfoJson.getString("name");
            if(userInfoJson.containsKey("sex"))        this.sex = userInfoJson.getIntValue("sex");
            if(userInfoJson.containsKey("qq"))       this.qq = userInfoJson.getString("qq");
            if(userInfoJson.containsKey("telephone"))       this.telephone = userInfoJson.getString("telephone");
            if(userInfoJson.containsKey("weixin"))        this.weixin = userInfoJson.getString("weixin");
            if(userInfoJson.containsKey("email"))       this.email = userInfoJson.getString("email");
            if(userInfoJson.containsKey("photo"))         this.photo = userInfoJson.getString("photo");
            if(userInfoJson.containsKey("netCoins"))           this.netCoins = userInfoJson.getIntValue("netCoins");
            if(userInfoJson.containsKey("authType"))         this.authType = userInfoJson.getString("authType");

            if(userInfoJson.containsKey("authName"))         this.authName = userInfoJson.getString("authName");
            if(userInfoJson.containsKey("authPassword"))         this.authPassword = userInfoJson.getString("authPassword");
            if(userInfoJson.containsKey("province"))         this.province = userInfoJson.getString("province");
            if(userInfoJson.containsKey("city"))         this.city = userInfoJson.getString("city");
            if(userInfoJson.containsKey("area"))         this.area = userInfoJson.getString("area");
            if(userInfoJson.containsKey("serverupdateindexinclient"))         this.serverUpdateIndexInClient = userInfoJson.getString("serverupdateindexinclient");

            // userid, sid, musicids and serverupdateindexinclient use lower-case keys, matching
            // what saveToFile writes.
            if(userInfoJson.containsKey("userid"))this.userId = userInfoJson.getString("userid");
            if(userInfoJson.containsKey("deviceId"))this.deviceId = userInfoJson.getString("deviceId");
            if(userInfoJson.containsKey("sid"))this.sessionId = userInfoJson.getString("sid");
            if(userInfoJson.containsKey("authUnionid"))this.authUnionid = userInfoJson.getString("authUnionid");
            if(userInfoJson.containsKey("musicids")) this.setMusicIds(userInfoJson.getString("musicids"));
            fis.close();
        } catch (Exception e) {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Prefers the current file; only when it is absent is the legacy file copied over, deleted,
     * then loaded. If the copy throws, nothing is loaded and every field keeps its default.
     */
    private UserInfoManager (Context context) {
        appContext = context;
        File file = new File(getUserInfoFilePath());
        if (file.exists()) {
            loadFromFile(file);
        } else {
            File oldFile = new File(getLegacyFilePath());
            if (oldFile.exists()) {
                try {
                    FileUtil.copyFile(oldFile, file);
                    oldFile.delete();
                    loadFromFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Synchronized so concurrent first calls build one instance; isLoggedIn can reset it to null,
     * and the next call then reloads from the file.
     */
    public synchronized static UserInfoManager getInstance(){
        if ( instance == null ){
            instance = new UserInfoManager(BaseApplication.getInstance());
        }
        return instance;
    }

    // File name is derived from the device id
    public static String getFileName () {
        // With no device id every install uses the name default; otherwise the id plus userinfo is
        // Base64 encoded, so id abc gives the Base64 of abcuserinfo.
        String deviceId = Utils.getDeviceId(BaseApplication.getInstance());
        if (StringUtil.isEmpty(deviceId)) {
            return "default";
        } else {
            String param = deviceId + "userinfo";
            return Base64Util.encode(param);
        }
    }

    /**
     * Older location under CommonConfig.getConfPath(), read only by the constructor when moving
     * the file.
     */
    private static String getLegacyFilePath () {
        return CommonConfig.getConfPath() + getFileName();
    }

    /**
     * Unlike a plain field write, this persists at once by calling saveToFile.
     */
    public void setNetCoins(int netCoins) {
        this.netCoins = netCoins;
        saveToFile();
    }

    /**
     * Serializes the persisted fields into JSON, encrypts them with DES_KEY and replaces the file;
     * a field not put here is not restored on the next load.
     */
    public void saveToFile(){
        JSONObject userInfoJson = new JSONObject();
        userInfoJson.put("name", name);
        userInfoJson.put("sex", sex);
        userInfoJson.put("qq", qq);
        userInfoJson.put("telephone", telephone);
        userInfoJson.put("weixin", weixin);
        userInfoJson.put("email", email);
        userInfoJson.put("photo", photo);
        userInfoJson.put("netCoins", netCoins);
        userInfoJson.put("authType", authType);
        userInfoJson.put("authName", authName);
        userInfoJson.put("authPassword", authPassword);
        userInfoJson.put("authUnionid", authUnionid);
        userInfoJson.put("province", province);
        userInfoJson.put("city", city);
        userInfoJson.put("area", area);
        userInfoJson.put("serverupdateindexinclient", serverUpdateIndexInClient);
        userInfoJson.put("userid", userId);
        userInfoJson.put("sid", sessionId);
        userInfoJson.put("musicids", joinMusicIds());
        userInfoJson.put("deviceId", deviceId);
        try {
            String userInfoJsonStr = userInfoJson.toString();
            File file = new File(getUserInfoFilePath());
            // The old file is deleted before the new one is opened, so if the write then fails no
            // profile file remains until the next successful save.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] bytes = userInfoJsonStr.getBytes();
                bytes = DESEncrypter.desEncrypt(bytes, DES_KEY.getBytes());
                fos.write(bytes);
            } finally {
                // Closing in finally releases the stream even when encryption or the write throws.
                fos.close();
            }
        } catch (JSONException jsonerr) {
            jsonerr.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        }
    }

    /**
     * Returns true only when sessionId and userId both pass StringUtil.isNotEmpty and have nonzero
     * length. Otherwise it drops the singleton so the next getInstance rereads the file; the
     * static ids themselves are left as they are.
     */
    public boolean isLoggedIn(){
        if ( StringUtil.isNotEmpty(sessionId) && StringUtil.isNotEmpty(userId) ){
            if ( sessionId.length() > 0 && userId.length() > 0 ){
                return true;
            }else{
                return false;
            }
        }else{
            instance = null;
            return false;
        }
    }

    /**
     * Joins the ids with | between them: [a, b, c] gives a|b|c. The separator is added only once
     * the result is non-empty, so a leading empty id disappears: ["", "x"] gives x.
     */
    public String joinMusicIds(){
        String merged_musicIds = "";
        for ( int i = 0; i < musicIds.size(); i++ ){
            String k = musicIds.get(i);
            if ( merged_musicIds.length() != 0 ) merged_musicIds += "|";
            merged_musicIds += k;
        }

        return merged_musicIds;
    }

    /**
     * Replaces the list by splitting on |, escaped because split takes a regular expression: a|b
     * gives [a, b]. An empty string keeps the current list, and split drops trailing empty pieces,
     * so a|| gives [a].
     */
    public void setMusicIds(String merged_musicIds){
        if ( merged_musicIds.length() != 0 ){
            String[] segs = merged_musicIds.split("\\|");
            musicIds = new ArrayList<String>();
            for ( int i = 0; i < segs.length; i++ ){
                musicIds.add(segs[i]);
            }
        }
    }

    /**
     * Appends musicId only when a linear scan finds no equal entry; the change reaches the file
     * only when saveToFile runs.
     */
    public void addMusicId(String musicId){
        int flag = 0;
        for ( int i = 0; i < musicIds.size(); i++ ){
            String k = musicIds.get(i);
            if ( k.equals(musicId) ) {
                flag = 1;
                break;
            }
        }

        if ( flag == 0 ) musicIds.add(musicId);
    }

    /**
     * Blanks the profile fields and the static ids, sets the VIP end time empty and the VIP status
     * to -1 in CommonSetting, clears the user id held by CryptographicUtils, calls
     * MobclickAgent.onProfileSignOff, then saves so the file also holds the signed-out state.
     * deviceId is kept.
     */
    public void clearUserInfo(Context context){
        name = "";
        email = "";
        sex = 2;
        qq = "";
        telephone = "";
        weixin = "";
        photo = "";
        netCoins = 0;
        authName = "";
        authPassword = "";
        province = "";
        city = "";
        area = "";
        serverUpdateIndexInClient = "";
        authType = "";
        authUnionid = "";

        userId = "";
        sessionId = "";
        musicIds = new ArrayList<String>();
        serverUpdateIndexInClient = "";

        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");
        new CryptographicUtils().setUserId("",context);
        MobclickAgent.onProfileSignOff();
        this.saveToFile();
    }

    /**
     * Linear equality scan over musicIds; an empty list gives false.
     */
    public boolean hasMusicId(String musicId){
        boolean flag = false;
        for ( int i = 0; i < musicIds.size(); i++ ){
            String k = musicIds.get(i);
            if ( k.equals(musicId) ) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    public int getNetCoins() {
        return this.netCoins;
    }

    /** The account's state, nickname and signature; signing out in the settings clears them. */
    public int status;
    /**
     * status, nickname and signature are neither written by saveToFile nor read by loadFromFile,
     * so their values last only as long as this instance.
     */
    public String nickname = "";
    public String signature = "";
}
