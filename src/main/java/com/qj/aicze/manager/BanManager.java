/*
 * Keeps a per-user ban count in Hawk storage and an in-memory cache of the last chat request the
 * server rejected for its content. Storage methods call ensureHawkInit first, which builds Hawk
 * with the application context and no encryption. All users' records live together as one map of
 * user id to BanInfo under banKey. recordBan reads that map, raises the user's count, marks the
 * state against the configured limit, saves the record, posts a "refresh" event on RxBus and shows
 * a NoticeDialog. The current user id is held only in memory.
 */
package com.qj.aicze.manager;

import android.app.Activity;
import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.PermissionApi;
import com.qj.aicze.manager.bean.BanInfo;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.dialog.NoticeDialog;

import java.util.HashMap;
import java.util.List;

public class BanManager {
    /**
     * The single Hawk key for the whole map, so each save or removal reads the map and writes all
     * of it back.
     */
    public static String banKey="banAccount";
    private static BanManager instance = null;
    /**
     * Set by the constructor to the application instance; ensureHawkInit passes it to Hawk.
     */
    private static Context context = null;
    private String currentUserId=null;
    /**
     * The last chat request the server rejected for its content (its JSON), with the words and
     * the message of the rejection, so that the same request is answered without resending it.
     */
    private String cachedRequest = "";
    private List<String> cachedIllegalTexts;
    /**
     * cachedIllegalTexts and cachedResult are set only by cacheIllegal and reset to null by every
     * cacheRequest call.
     */
    private String cachedResult;
    public BanManager() {
        context = BaseApplication.getInstance();

    }

    /**
     * The null check is repeated inside the lock so two threads that both see null build only one
     * instance.
     */
    public static BanManager getInstance() {
        if (instance == null) {
            synchronized (BanManager.class) {
                if (instance == null) {
                    instance=new BanManager();
                } }
        }
        return instance;
    }



    private void loadUserInfo() {
        PermissionApi checker = new PermissionApi();
        checker.checkPermission(new UrlCallback() {
            @Override
            public void onSuccess(String s) {
                // Asks listeners on the "refresh" tag to reload user info once the permission
                // check succeeds.
                RxBus.get().post("refresh",new RefreshEvent("userinfo"));

            }
        });

    }


    /**
     * Saving "u2" when the stored map holds "u1" writes back a map holding both; a second save for
     * "u1" replaces its record.
     */
    public void saveBanInfo(String userId,BanInfo banInfo){
        ensureHawkInit();
        if(com.orhanobut.hawk.Hawk.contains(banKey)){
            HashMap<String, BanInfo> map = com.orhanobut.hawk.Hawk.get(banKey);
            map.put(userId,banInfo);
            com.orhanobut.hawk.Hawk.put(banKey, map);
        }else{
            HashMap<String, BanInfo> map=new HashMap<>();
            map.put(userId,banInfo);
            com.orhanobut.hawk.Hawk.put(banKey, map);
        }

    }
    public boolean hasCurrentUser(){
        return !StringUtil.isEmpty(getCurrentUserId());
    }

    /**
     * Returns null both when nothing is stored under banKey and when the map has no entry for
     * userId.
     */
    public BanInfo getBanInfo(String userId){
        ensureHawkInit();
        if(com.orhanobut.hawk.Hawk.contains(banKey)){
            HashMap<String, BanInfo> map = com.orhanobut.hawk.Hawk.get(banKey);
            if(map.containsKey(userId)){
                return map.get(userId);
            }

        }
        return  null;
    }
    public void setCurrentUserId(String userId){
        this.currentUserId=userId;

    }
    public void ensureHawkInit(){
        if(!com.orhanobut.hawk.Hawk.isBuilt()){
            com.orhanobut.hawk.Hawk.init(context).setEncryption(new com.orhanobut.hawk.NoEncryption()).build();
        }
    }
    public void removeBanInfo(String userId){
        ensureHawkInit();
        if(com.orhanobut.hawk.Hawk.contains(banKey)){
            HashMap<String, BanInfo> map = com.orhanobut.hawk.Hawk.get(banKey);
            if(map.containsKey(userId)){
                map.remove(userId);
                com.orhanobut.hawk.Hawk.put(banKey, map);
            }

        }

    }

    public void recordBan(Activity activity,String userId) {
        // A null map means no ban was ever saved, so the user's count starts at "1".
        HashMap<String, BanInfo> map = getBanMap();
        BanInfo info=null;
        if(map==null){
             info=new BanInfo();
            info.userid=userId;
            info.number="1";
        }else{
            info=map.get(userId);
            if(info==null){
                info=new BanInfo();
                info.userid=userId;
                info.number="1";
            }else{
                // The count is kept as a string, so it is parsed and rebuilt: "2" becomes "3".
                info.number=(Integer.parseInt(info.number)+1)+"";
            }
        }
        // state "1" once the ban count reaches the configured limit
        if(Integer.parseInt(info.number)<ConfigManager.getInstance().getMaxBanCount()){
            // With a limit of 3, counts 1 and 2 give "0" and count 3 gives "1".
            info.state="0";
        }else {
            info.state="1";
        }

        saveBanInfo(userId,info);
        // Posted after the save so listeners that reload user info see the new count.
        RxBus.get().post("refresh",new RefreshEvent("userinfo"));
        NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.setType(2);
        // The dialog shows the count just stored, parsed back to an int.
        noticeDialog.setCount( Integer.parseInt(info.number));
        noticeDialog.show();
    }
    public void clearBans(){
        ensureHawkInit();
        // Removes the records of every user at once, not only the current one.
        com.orhanobut.hawk.Hawk.delete(banKey);
    }

    /**
     * This depends only on Hawk.contains(banKey), not on how many users the map holds.
     */
    public boolean hasBans(){
        ensureHawkInit();
        if(com.orhanobut.hawk.Hawk.contains(banKey)){
           return true;

        }else {
            return false;
        }
    }

    public String getCurrentUserId() {
        return currentUserId;
    }
    public HashMap<String, BanInfo> getBanMap() {
        return com.orhanobut.hawk.Hawk.get(banKey);
    }

    /**
     * Keeps the request as rejected; an empty request clears the cache.
     */
    public void cacheRequest(String requestJson) {
        // A null request is stored as "", so isIllegalCached reports false instead of failing.
        cachedRequest = requestJson == null ? "" : requestJson;
        cachedIllegalTexts = null;
        cachedResult = null;
    }

    public void cacheIllegal(String requestJson, List<String> illegalTexts, String result) {
        // Runs first because cacheRequest resets the words and result to null; setting them before
        // this call would lose them.
        cacheRequest(requestJson);
        cachedIllegalTexts = illegalTexts;
        cachedResult = result;
    }

    public boolean isIllegalCached() {
        return !StringUtil.isEmpty(cachedRequest);
    }

    public String getCachedRequest() {
        return cachedRequest;
    }

    public List<String> getCachedIllegalTexts() {
        return cachedIllegalTexts;
    }

    public String getCachedResult() {
        return cachedResult;
    }

    /**
     * Bans are counted while the settings give a limit for them.
     */
    public boolean isEnabled() {
        // A limit of zero or below turns counting off.
        return ConfigManager.getInstance().getMaxBanCount() > 0;
    }

    public void unban(String userId) {
        removeBanInfo(userId);
        // Posts a RefreshEvent2 on the same "refresh" tag that recordBan uses with RefreshEvent.
        RxBus.get().post("refresh", new RefreshEvent2("userinfo"));
    }

    /**
     * The server refused the user for their content: the refusal is counted and shown.
     */
    public void showBanDialog(Activity activity, String userId) {
        recordBan(activity, userId);
    }

    public void handleBan(Activity activity, String userId) {
        recordBan(activity, userId);
    }
}
