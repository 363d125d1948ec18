package com.qj.aicze.manager;

import android.content.Context;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.manager.bean.WriteInfo;

/**
 * Entries live under "topic_" + index, and the count lives under "writeNum". clearWriteInfos only
 * removes indexes 1..writeNum, so entries saved at 0, at a negative index or above the count stay
 * stored.
 */
public class WriteManager {
    String topicPrefix = "topic_";
    private static WriteManager instance = null;
    private static Context context = null;
    public WriteManager() {
        context = BaseApplication.getInstance();
    }

    public static WriteManager getInstance() {
        if (instance == null) {
            synchronized (WriteManager.class) {
                if (instance == null) {
                    instance=new WriteManager();
                } }
        }
        return instance;
    }

    public int getWriteNum(){
        ensureHawkInit();
        // When Hawk.contains("writeNum") is false, the count is 0, so clearWriteInfos removes no topic
        // entries.
        if(com.orhanobut.hawk.Hawk.contains("writeNum")){
            return com.orhanobut.hawk.Hawk.get("writeNum");
        }
        return 0;
    }
    public void saveWriteInfo(int num,WriteInfo writeInfo){
        ensureHawkInit();
        com.orhanobut.hawk.Hawk.put(topicPrefix+num,writeInfo);
    }
    /**
     * Takes the full key, not an index, so callers pass topicPrefix + n. Returns null when
     * Hawk.contains(key) is false.
     */
    public WriteInfo getWriteInfo(String key){
        ensureHawkInit();
        if(com.orhanobut.hawk.Hawk.contains(key)){
            return com.orhanobut.hawk.Hawk.get(key);
        }
        return null;
    }
    public void clearWriteInfos(){
        ensureHawkInit();
        // The count is read once before the loop. For example, writeNum 3 removes topic_3, topic_2
        // and topic_1, then "writeNum" itself.
        int number = getWriteNum();
        while (number>0){
            com.orhanobut.hawk.Hawk.delete(topicPrefix+number);
            number--;
        }
        com.orhanobut.hawk.Hawk.delete("writeNum");
    }
    public void setWriteNum(int number){
        ensureHawkInit();
        com.orhanobut.hawk.Hawk.put("writeNum",number);
    }
    /**
     * Every storage method calls this first. Setup with the application context runs only when
     * Hawk.isBuilt() is false.
     */
    public void ensureHawkInit(){
        if(!com.orhanobut.hawk.Hawk.isBuilt()){
            com.orhanobut.hawk.Hawk.init(context).setEncryption(new com.orhanobut.hawk.NoEncryption()).build();
        }
    }

}
