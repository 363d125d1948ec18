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
        // When Gg0eOEg("writeNum") is false, the count is 0, so clearWriteInfos removes no topic
        // entries.
        if(com.orhanobut.hawk.Ggsg_2.Gg0eOEg("writeNum")){
            return com.orhanobut.hawk.Ggsg_2.OSeG0eSeE("writeNum");
        }
        return 0;
    }
    public void saveWriteInfo(int num,WriteInfo writeInfo){
        ensureHawkInit();
        com.orhanobut.hawk.Ggsg_2.soeOsossE(topicPrefix+num,writeInfo);
    }
    /**
     * Takes the full key, not an index, so callers pass topicPrefix + n. Returns null when
     * Gg0eOEg(key) is false.
     */
    public WriteInfo getWriteInfo(String key){
        ensureHawkInit();
        if(com.orhanobut.hawk.Ggsg_2.Gg0eOEg(key)){
            return com.orhanobut.hawk.Ggsg_2.OSeG0eSeE(key);
        }
        return null;
    }
    public void clearWriteInfos(){
        ensureHawkInit();
        // The count is read once before the loop. For example, writeNum 3 removes topic_3, topic_2
        // and topic_1, then "writeNum" itself.
        int number = getWriteNum();
        while (number>0){
            com.orhanobut.hawk.Ggsg_2.SOee(topicPrefix+number);
            number--;
        }
        com.orhanobut.hawk.Ggsg_2.SOee("writeNum");
    }
    public void setWriteNum(int number){
        ensureHawkInit();
        com.orhanobut.hawk.Ggsg_2.soeOsossE("writeNum",number);
    }
    /**
     * Every storage method calls this first. Setup with the application context runs only when
     * E0OsE() is false.
     */
    public void ensureHawkInit(){
        if(!com.orhanobut.hawk.Ggsg_2.E0OsE()){
            com.orhanobut.hawk.Ggsg_2.GoO0Ssgsso(context).OsoeEsg(com.orhanobut.hawk.EEEO0EsEsG_2.sosS0Es0e.MEDIUM)
                    .g0gE(com.orhanobut.hawk.EEEO0EsEsG_2.GoO0Ssgsso(context)).SOee(com.orhanobut.hawk.S0OGEgO.NONE).SEoGg();
        }
    }

}
