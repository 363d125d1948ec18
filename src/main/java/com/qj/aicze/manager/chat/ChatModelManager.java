/*
 * The AI models the dialogue can talk to, read from the bundled list chat_model.data (each its
 * plate code and name, icon and tags). loadModels reads them once; getModels gives them in order,
 * the first being the default.
 */
package com.qj.aicze.manager.chat;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.network.bean.ChatModelBean;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatModelManager {
    private static ChatModelManager instance;
    private final List<ChatModelBean> models = new ArrayList<>();

    public static synchronized ChatModelManager getInstance() {
        if (instance == null) {
            instance = new ChatModelManager();
        }
        return instance;
    }

    public void loadModels() {
        if (models.isEmpty()) {
            models.addAll(GsonUtils.jsonToList(FileUtil.readJson(BaseApplication.getInstance(), "chat_model.data"), ChatModelBean.class));
        }
    }

    public List<ChatModelBean> getModels() {
        return models;
    }
}
