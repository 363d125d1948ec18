/*
 * The dubbing settings that the voice screens share: the anchor chosen under each screen's key
 * (the main one is "default_anchor"), the tab page and position it was chosen at, and the speed
 * and volume of the voice. Choices are kept in the preferences; the anchors themselves come from
 * the AnchorManager's list.
 */
package com.qj.aicze.tts;

import android.os.Handler;
import android.os.Looper;

import com.qj.aicze.anchor.AnchorItem;
import com.qj.aicze.anchor.AnchorManager;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.model.AnchorTypes;
import com.qj.aicze.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class TtsManager {
    private static final String DEFAULT_KEY = "default_anchor";
    private static final String SPEED = "tts_speed";
    private static final String VOLUME = "tts_volume";
    private static final int DEFAULT_VOLUME = 50;
    private static TtsManager instance;

    private boolean refreshRequired;

    public interface LoadCallback<T> {
        void onLoaded(T data);
    }

    public static synchronized TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
        }
        return instance;
    }

    private static Anchor toAnchor(AnchorItem item) {
        return item == null ? null : new Anchor(item.getAnchorDetail(), item.getIndex());
    }

    /** The anchor chosen under the key; before any choice, the server's default anchor. */
    public Anchor getAnchor(String key) {
        String id = SPUtils.get("tts_anchor_" + key, ConfigManager.getInstance().getDefaultAnchorId());
        return toAnchor(AnchorManager.getInstance().findAnchorById(id));
    }

    public Anchor getCurrentAnchor() {
        return getAnchor(DEFAULT_KEY);
    }

    public Anchor getAnchorInfo() {
        return getCurrentAnchor();
    }

    public Anchor getSelectedSpeaker() {
        return getCurrentAnchor();
    }

    public Anchor getCurrentSpeaker() {
        return getCurrentAnchor();
    }

    public void setAnchor(Anchor anchor, String key) {
        SPUtils.put("tts_anchor_" + key, anchor.getDetail().getAnchor().getId());
    }

    public void applyAnchor(Anchor anchor, String key) {
        setAnchor(anchor, key);
    }

    /** Chooses the anchor of the given id under the key (the anchor's name is not kept). */
    public void setAnchor(String key, String anchorId, String anchorName) {
        SPUtils.put("tts_anchor_" + key, anchorId);
    }

    /** Chooses the anchor of the given id under the key, at the given speed. */
    public void setAnchor(String key, String anchorId, int speed) {
        SPUtils.put("tts_anchor_" + key, anchorId);
        setSpeed(speed);
    }

    public Anchor findAnchorByName(String name) {
        return toAnchor(AnchorManager.getInstance().findAnchorByName(name));
    }

    public Anchor getAnchorByName(String name) {
        return findAnchorByName(name);
    }

    public Anchor findAnchor(String name) {
        return findAnchorByName(name);
    }

    public List<Anchor> getAnchors(String type) {
        List<Anchor> anchors = new ArrayList<>();
        for (AnchorItem item : AnchorManager.getInstance().filterAnchorsByType(type)) {
            anchors.add(toAnchor(item));
        }
        return anchors;
    }

    public List<Anchor> getAnchorsByType(String type) {
        return getAnchors(type);
    }

    /**
     * Hands over the anchor types once, on the main thread, when the AnchorManager has both them
     * and the anchors (it tells of each as it loads, on the thread that loaded it).
     */
    public void loadAnchorTypes(LoadCallback<AnchorTypes> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        boolean[] handedOver = {false};
        AnchorManager.getInstance().addStatusListener(new AnchorManager.StatusListener() {
            @Override
            public void onSuccess() {
                main.post(() -> {
                    AnchorManager manager = AnchorManager.getInstance();
                    if (!handedOver[0] && manager.getAnchorList() != null && !manager.getAnchorTypeItems().isEmpty()) {
                        handedOver[0] = true;
                        callback.onLoaded(manager.getAnchorTypes());
                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    /** Keeps the tab page and the position in it where the anchor under the key was chosen. */
    public void saveSelection(String key, int pageIndex, int position) {
        SPUtils.put("tts_page_" + key, pageIndex);
        SPUtils.put("tts_index_" + key, position);
    }

    public void saveAnchorPosition(String key, int pageIndex, int position) {
        saveSelection(key, pageIndex, position);
    }

    public int getPageIndex(String key) {
        return SPUtils.get("tts_page_" + key, 0);
    }

    public int getAnchorPosition(String key) {
        return getPageIndex(key);
    }

    public int getAnchorIndex(String key) {
        return SPUtils.get("tts_index_" + key, 0);
    }

    public int getSpeed() {
        return SPUtils.get(SPEED, ConfigManager.getInstance().getDefaultSpeed());
    }

    public int getAnchorSpeed() {
        return getSpeed();
    }

    public void setSpeed(int speed) {
        SPUtils.put(SPEED, speed);
    }

    public int getVolume() {
        return SPUtils.get(VOLUME, DEFAULT_VOLUME);
    }

    public int getAnchorVolume() {
        return getVolume();
    }

    public void setVolume(int volume) {
        SPUtils.put(VOLUME, volume);
    }

    public void setAnchorVolume(int volume) {
        setVolume(volume);
    }

    public void setRefreshRequired(boolean refreshRequired) {
        this.refreshRequired = refreshRequired;
    }

    /** The speed and volume are kept as they are set; commit marks whether the screens reload. */
    public void commit(boolean refresh) {
        setRefreshRequired(refresh);
    }
}
