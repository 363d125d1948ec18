/*
 * Keeps one shared list of voice anchors and their category list, and answers lookup, search, type
 * filtering, favourites and price-tier queries over that list. Loading begins in the constructor:
 * categories come from a cached file or the network, and anchor records are read one JSON object
 * per line from a cached encrypted file, a fresh download or the bundled plain "anchors.data"
 * asset. A stored version number is compared with the remote config version to choose between the
 * cache and a new download. Valid, non-VIP anchors whose id starts with "al_" become AnchorItems,
 * and each gets an avatar drawable chosen in turn within its category. Progress is reported
 * through the `loading` and `dataLoaded` flags and a single StatusListener.
 */
package com.qj.aicze.anchor;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.R;
import com.qj.aicze.model.AnchorCollectionBean;
import com.qj.aicze.model.AnchorDetail;
import com.qj.aicze.model.AnchorDetails;
import com.qj.aicze.model.AnchorTypes;
import com.qj.aicze.network.db.AnchorCollectionDao;
import com.qj.aicze.utils.Base64DES;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.api.requests.AnchorApi;
import com.qj.aicze.api.requests.AnchorTypeRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process-wide singleton; every public query reads the `anchors` list that the load callbacks
 * replace.
 */
public class AnchorManager {


    /**
     * Stays null until a load builds it, and then holds only the anchors that passed the filters
     * in onLoaded or loadAnchorsFromAssets; each load replaces the whole list.
     */
    private List<AnchorItem> anchors;
    private static final String logTag = "SEoGg";
    private static AnchorManager instance;
    /**
     * Holds one listener at a time, and addStatusListener replaces it. Both the category path and
     * the anchor path call it, so one startup can deliver more than one onSuccess or onError.
     */
    private StatusListener callback;
    private Context context;
    /**
     * Set by loadTypesFromStream or fetchAnchorTypes; getAnchorTypes removes two categories from
     * its item list in place.
     */
    private AnchorTypes anchorTypes;
    /**
     * Rebuilt on every call to getAnchorTypes or getAnchorTypeItems; it starts empty, so
     * getAnchorTypeItems returns an empty list before any categories are loaded.
     */
    private List<AnchorTypes.ItemsBean> typeItems = new ArrayList<>();
    /**
     * Used by Base64DES both to decrypt cached or downloaded lines and to encrypt lines written to
     * the cache, so files read with decrypt=true must have been written with this same key.
     */
    private static final String secretKey = "CHANGEME";


    /**
     * Receives the outcome of the whole load sequence for the anchor list and the categories.
     */
    public interface StatusListener {

        void onSuccess();

        void onError();
    }

    /**
     * Receives parsed records from the stream readers. In this class onFailed is called only when
     * downloadAnchors cannot build the URL or start the download.
     */
    public interface LoadListener {

        void onFailed();

        void onLoaded(List<AnchorDetail> data);
    }

    private Map<String, Integer> anchorIndexMap;

    /**
     * Rows are chosen by the selection code: 0 for male, 1 for female, 2 for type-six items, 3 for
     * English male and 4 for English female. Each category counter wraps modulo its row length, so
     * the tenth male anchor gets man_1 again.
     */
    private int[][] avatarIcons = {
            {
                    R.mipmap.man_1,
                    R.mipmap.man_2,
                    R.mipmap.man_3,
                    R.mipmap.man_4,
                    R.mipmap.man_5,
                    R.mipmap.man_6,
                    R.mipmap.man_7,
                    R.mipmap.man_8,
                    R.mipmap.man_9
            }, {
            R.mipmap.woman_1,
            R.mipmap.woman_2,
            R.mipmap.woman_3,
            R.mipmap.woman_4,
            R.mipmap.woman_5,
            R.mipmap.woman_6,
            R.mipmap.woman_7,
            R.mipmap.woman_8,
            R.mipmap.woman_9,
            R.mipmap.woman_10,
            R.mipmap.woman_11,
            R.mipmap.woman_12,
            R.mipmap.woman_13,
            R.mipmap.woman_14,
            R.mipmap.woman_15,
            R.mipmap.woman_16,
            R.mipmap.woman_17,
            R.mipmap.woman_18
    }, {
            R.mipmap.child_1,
            R.mipmap.child_2,
            R.mipmap.child_3,
            R.mipmap.child_4
    }, {
            R.mipmap.f_man_1,
            R.mipmap.f_man_2
    }, {
            R.mipmap.f_woman_1,
            R.mipmap.f_woman_2
    }
    };
    /**
     * Updated from the valid flag of the "al_sijia" record on every load. getAnchorName uses it to
     * pick its fallback anchor, and it stays true if no such record is present.
     */
    public boolean sijiaAvailable = true;
    public boolean dataLoaded = false;
    /**
     * Set true by initAnchors and cleared by each success or error path, so addStatusListener does
     * not start a second load while one is running.
     */
    private boolean loading = false;

    /**
     * The load starts here, so the first getInstance call triggers file reads and possibly network
     * requests.
     */
    private AnchorManager() {
        context = BaseApplication.getContext();
        dataLoaded = false;
        initAnchors();
    }


    /**
     * Double-checked creation under the class lock, so concurrent first callers share one
     * instance.
     */
    public static AnchorManager getInstance() {
        if (instance == null) {
            synchronized (AnchorManager.class) {
                if (instance == null) {
                    instance = new AnchorManager();
                }
            }
        }
        return instance;
    }


    /**
     * Loads categories first and then anchor records; the listener below turns the records into
     * the `anchors` list and sets the status flags.
     */
    public void initAnchors() {
        loading = true;
        loadAnchorTypesFromCache();
        loadAnchorDetails(new LoadListener() {
            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onError();
                }
                dataLoaded = false;
                loading = false;
            }

            @Override
            public void onLoaded(List<AnchorDetail> data) {
                // A new list and zeroed counters on every successful load, so avatar assignment
                // restarts from the first icon of each row.
                anchors = new ArrayList<>();

                int manC = 0;
                int femalec = 0;
                int childc = 0;
                int engman = 0;
                int engwomen = 0;
                for (int i = 0; i < data.size(); i++) {
                    AnchorDetail namerOne = data.get(i);
                    // Checked before the valid filter, so an invalid "al_sijia" record still sets
                    // sijiaAvailable to false.
                    if (namerOne.getAnchor().getId().equals("al_sijia")) {
                        sijiaAvailable = "1".equals(namerOne.getAnchor().getVaild());
                    }
                    if ("1".equals(namerOne.getAnchor().getVaild())) {
                        AnchorItem item = new AnchorItem(namerOne);
                        // VIP anchors and any id without the "al_" prefix are left out of the list
                        // entirely.
                        if (!item.getAnchorDetail().getAnchor().getIssvip().equals("1")) {
                            if (item.getAnchorDetail().getAnchor().getId().startsWith("al_")) {
                                // Order of checks decides the row: type six wins over language,
                                // and language wins over gender. For example, the first two
                                // type-six items get child_1 and child_2, and the fifth gets
                                // child_1 again.
                                if (item.hasTypeSix()) {
                                    childc = childc % avatarIcons[2].length;
                                    item.setIndex(avatarIcons[2][childc]);
                                    childc++;

                                } else if (item.isEnglish() && item.isMale()) {
                                    engman = engman % avatarIcons[3].length;
                                    item.setIndex(avatarIcons[3][engman]);
                                    engman++;

                                } else if (item.isEnglish() && !item.isMale()) {
                                    engwomen = engwomen % avatarIcons[4].length;
                                    item.setIndex(avatarIcons[4][engwomen]);
                                    engwomen++;

                                } else if (item.isMale()) {
                                    manC = manC % avatarIcons[0].length;
                                    item.setIndex(avatarIcons[0][manC]);
                                    manC++;

                                } else {
                                    femalec = femalec % avatarIcons[1].length;
                                    item.setIndex(avatarIcons[1][femalec]);
                                    femalec++;

                                }
                                anchors.add(item);
                            }
                        }
                    }
                }
                // Listener is notified only after the list is complete, so a callback can read
                // getAnchorList at once.
                if (callback != null) {
                    callback.onSuccess();

                }
                dataLoaded = true;
                loading = false;
            }
        });


    }

    /**
     * Returns null until a load has succeeded; callers must handle that case.
     */
    public List<AnchorItem> getAnchorList() {

        if (anchors != null) {
            return anchors;
        } else {
            return null;
        }
    }


    /**
     * Returns {cost, tier limit} for a usage count `index`, using the anchor's price string of
     * "limit,cost" pairs joined by "|". An unknown anchor name gives {default price, 1}.
     */
    public int[] resolveCharge(String anchor, int index) {
        int competence = 1;
        int cost = ConfigManager.getInstance().getDefaultPrice();

        AnchorItem anchorData = findAnchorByName(anchor);
        if (anchorData != null) {
            // Fallback tiers used when neither the matched anchor nor the first list entry
            // supplies a price string.
            String s = "20,40|50,80|100,160|300,240|1000,400|5000,560|20000,1040";

            if (anchorData.getAnchorDetail().getAnchor() != null) {
                s = anchorData.getAnchorDetail().getAnchor().getPrice();
            } else if (anchors.size() > 0) {
                AnchorItem advancedAnchor = anchors.get(0);
                if (advancedAnchor.getAnchorDetail().getAnchor() != null) {
                    s = advancedAnchor.getAnchorDetail().getAnchor().getPrice();
                }
            }

            String[] split = s.split("\\|");
            String last = "0";
            int max = 0;
            int cos = 0;
            for (String s1 : split) {
                String[] split1 = s1.split(",");
                String c = split1[0];
                // Each tier covers the range (previous limit, this limit], so the pairs must be in
                // ascending order. With the fallback tiers, index 45 fails 20,40, then matches
                // 50,80 and returns {80, 50}.
                if (index > Integer.parseInt(last) && index <= Integer.parseInt(c)) {
                    cost = Integer.parseInt(split1[1]);
                    competence = Integer.parseInt(c);
                    return new int[]{cost, competence};
                } else {
                    // Records the largest limit and its cost so that counts above every tier can
                    // still be priced.
                    if (Integer.parseInt(c) > max) {
                        max = Integer.parseInt(c);
                        cos = Integer.parseInt(split1[1]);
                    }
                }
                last = c;
            }
            // Counts past the top tier are charged at the top tier: index 25000 gives {1040,
            // 20000}. An index of 0 or below matches nothing and keeps {default price, 1}.
            if (index > max) {
                cost = cos;
                competence = max;
            }
        }

        return new int[]{cost, competence};
    }

    /**
     * Parses one JSON AnchorDetail per line, decrypting each line first when `decrypt` is set, and
     * passes the non-null records to the listener. A null stream does nothing.
     */
    private void loadAnchorsFromStream(LoadListener listener, InputStream inputStream, boolean decrypt) {
        ArrayList<AnchorDetail> anchors = new ArrayList<>();
        if (inputStream != null) {
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = "";
                while ((line = reader.readLine()) != null) {
                    if (decrypt) {
                        line = Base64DES.decrypt(line, secretKey);
                    }
                    Gson gson = new Gson();
                    AnchorDetail anchor = gson.fromJson(line, AnchorDetail.class);
                    if (anchor != null) {
                        anchors.add(anchor);
                    }
                }
                // Stream is closed before the listener runs, and the listener may start more work.
                inputStream.close();
                if (anchors.size() > 0) {
                    listener.onLoaded(anchors);
                } else {
                    // Reading no records falls back to the bundled asset, which is read
                    // unencrypted.
                    InputStream stream = context.getAssets().open("anchors.data");
                    loadAnchorsFromStream(listener, stream, false);
                }
            } catch (Exception e) {
                // A read, decrypt or parse error reports onError to the status callback and clears
                // the flags; the LoadListener is not called on this path.
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
                if (callback != null) {
                    callback.onError();
                }
                dataLoaded = false;
                loading = false;
            }
        }
    }

    /**
     * Returns 0 both for the first anchor and when there is no match or no list, so callers cannot
     * tell these cases apart.
     */
    public int indexOfAnchor(String voicePersonId) {
        if (anchors != null) {
            for (int i = 0; i < anchors.size(); i++) {
                if (anchors.get(i).getAnchorDetail().getAnchor().getId().equals(voicePersonId)) {
                    return i;
                }
            }

        }
        return 0;
    }

    /**
     * Case-sensitive substring search on anchor names. Backslashes are removed from a non-blank
     * query, and Pattern.quote makes regex characters match literally, so "a.b" matches only the
     * text "a.b".
     */
    public List<AnchorItem> searchAnchors(String name) {
        String nameItem = "";
        if (!StringUtil.isEmptyTrim(name)) {
            nameItem = name.replaceAll("\\\\", "");
        } else {
            nameItem = name;
        }
        List<AnchorItem> list = new ArrayList<>();
        // An empty query compiles to a pattern that matches every name, so all anchors are
        // returned.
        Pattern pattern = Pattern.compile(Pattern.quote(nameItem));
        for (int i = 0; i < anchors.size(); i++) {
            Matcher matcher = pattern.matcher(anchors.get(i).getAnchorDetail().getAnchor().getName());
            if (matcher.find()) {
                list.add(anchors.get(i));
            }
        }
        return list;
    }

    /**
     * Builds the favourites list in collection order, pairing each stored favourite with every
     * loaded anchor that has both the same id and the same name.
     */
    public List<AnchorItem> getCollectedAnchors() {
        List<AnchorItem> data = new ArrayList<>();

        if (getAnchorList() == null) {
            return data;
        }
        List<AnchorCollectionBean> allCollections = AnchorCollectionDao.getInstance().getAllCollections();
        for (AnchorCollectionBean collectionBean : allCollections
        ) {
            for (AnchorItem a :
                    getAnchorList()
            ) {
                if (collectionBean.getAnchorId().equals(a.getAnchorDetail().getAnchor().getId())
                        && collectionBean.getName().equals(a.getAnchorDetail().getAnchor().getName())) {
                    String type = a.getAnchorDetail().getAnchor().getType();
                    AnchorItem item = null;
                    try {
                        item = (AnchorItem) a.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // For a type list such as "3,9" the original item is added first, then a clone
                    // whose type has every "9" character removed ("3,"). Any other favourite adds
                    // only the clone.
                    if (type.contains(",9") || type.contains("9,")) {
                        data.add(a);
                        item.getAnchorDetail().getAnchor().setType(type.replace("9", ""));
                    }
                    data.add(item);
                }
            }
        }


        return data;
    }

    /**
     * An id starting with "yzs" has every "yzs" replaced with "xzs" before comparison, so "yzs_a"
     * finds "xzs_a". The rewrite happens inside the loop but changes the id only once.
     */
    public AnchorItem findAnchorById(String id) {
        if (anchors != null) {
            for (AnchorItem item : anchors
            ) {
                if (id.startsWith("yzs")) {
                    id = id.replace("yzs", "xzs");
                }
                if (item.getAnchorDetail().getAnchor().getId().equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match that returns the first anchor with that name, or null.
     */
    public AnchorItem findAnchorByName(String name) {
        if (anchors != null) {
            for (AnchorItem item : anchors
            ) {
                if (item.getAnchorDetail().getAnchor().getName().equals(name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Looks up a name by id with the same "yzs" to "xzs" rewrite. When no anchor matches, it also
     * resets the stored voice selection to a fallback anchor before returning that anchor's name.
     */
    public String getAnchorName(String id) {
        if (anchors != null && anchors.size() > 0) {
            for (AnchorItem item : anchors
            ) {
                if (id.startsWith("yzs")) {
                    id = id.replace("yzs", "xzs");
                }
                if (item.getAnchorDetail().getAnchor().getId().equals(id)) {
                    return item.getAnchorDetail().getAnchor().getName();
                }
            }
        }
        // Fallback is "al_sijia" while that anchor is valid; otherwise the first entry in the list
        // is used.
        if (sijiaAvailable) {
            CommonSetting.instance().setVoicePersonId("al_sijia");
            return "思佳";
        } else {
            CommonSetting.instance().setVoicePersonId(anchors.get(0).getAnchorDetail().getAnchor().getId());
            return anchors.get(0).getAnchorDetail().getAnchor().getName();
        }
    }

    /**
     * Deletes the cached anchor file and downloads a new one into the config directory. On success
     * the file is read as encrypted data; on failure the bundled asset is read as plain data.
     */
    private void downloadAnchors(int finalRemoteVersion, LoadListener listener) {
        FileUtil.delFile(CommonConfig.getAnchorsFilePath());
        String detailsUrl = ConfigManager.getInstance().getAnchorsUrl();
        URL url = null;
        try {
            url = new URL(detailsUrl);
            DownloadUtil.get().download(url, CommonConfig.getConfPath2(), "anchors.data", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // New version is stored on download success, before the file is parsed.
                    CommonSetting.instance().setAnchorDetailVersion(finalRemoteVersion);
                    try {
                        FileInputStream inputStream = new FileInputStream(file);
                        loadAnchorsFromStream(listener, inputStream, true);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed(Exception e) {
                    try {
                        InputStream stream = context.getAssets().open("anchors.data");
                        loadAnchorsFromStream(listener, stream, false);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only a malformed URL or an error starting the download reaches the listener's
            // onFailed.
            listener.onFailed();
        }

    }

    /**
     * Chooses the source by version: with local 3 and remote 3, an existing cache file is read and
     * a missing one is downloaded; with local 2 and remote 3, the cache is deleted and downloaded
     * again.
     */
    public void loadAnchorDetails(LoadListener listener) {

        String anchorsFilePath = CommonConfig.getAnchorsFilePath();
        File anchorsFile = new File(anchorsFilePath);
        int localVersion = CommonSetting.instance().getAnchorDetailVersion();
        int remoteVersion = ConfigManager.getInstance().getAnchorVersion();
        if (localVersion >= remoteVersion) {
            try {
                if (anchorsFile.exists()) {
                    FileInputStream inputStream = new FileInputStream(anchorsFile);
                    loadAnchorsFromStream(listener, inputStream, true);
                } else {
                    downloadAnchors(remoteVersion, listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An error opening the cache reports onError and clears the flags without trying a
                // download.
                if (callback != null) {
                    callback.onError();
                }
                dataLoaded = false;
                loading = false;
            }
        } else {
            anchorsFile.delete();
            downloadAnchors(remoteVersion, listener);
        }

    }


    /**
     * Removes the two excluded category names from anchorTypes' own item list, so the change
     * persists and later calls filter an already filtered list. Returns anchorTypes unchanged,
     * which may be null, when nothing is loaded.
     */
    public AnchorTypes getAnchorTypes() {
        if (anchorTypes == null || anchorTypes.getItems() == null) {
            return anchorTypes;
        }
        typeItems = new ArrayList<>();
        for (AnchorTypes.ItemsBean item :
                anchorTypes.getItems()) {
            if (!item.getName().equals("金牌主播") && !item.getName().equals("情绪主播"))
                typeItems.add(item);
        }
        anchorTypes.setItems(typeItems);
        return anchorTypes;
    }



    /**
     * Same filtering as getAnchorTypes, but into a new list without changing anchorTypes. With
     * nothing loaded, it returns the previous typeItems.
     */
    public List<AnchorTypes.ItemsBean> getAnchorTypeItems() {
        if (anchorTypes != null && anchorTypes.getItems() != null) {
            typeItems = new ArrayList<>();
            for (AnchorTypes.ItemsBean item :
                    anchorTypes.getItems()) {
                if (!item.getName().equals("金牌主播") && !item.getName().equals("情绪主播"))
                    typeItems.add(item);
            }
        }
        return typeItems;
    }

    /**
     * Replaces the single callback. When idle with no anchors, it restarts the full load. When
     * anchors exist but categories do not, it reloads categories. When both exist and data is
     * marked loaded, it calls onSuccess at once. During a load it only registers, and the running
     * load reports the result.
     */
    public void addStatusListener(StatusListener listener) {
        this.callback = listener;
        if (!loading) {
            if (anchors == null || anchors.size() == 0) {
                initAnchors();
            } else {
                if (anchorTypes == null) {
                    loadAnchorTypesFromCache();
                } else {
                    if (dataLoaded) {
                        listener.onSuccess();
                    }
                }
            }
        }
    }

    /**
     * Parses each line as a full AnchorTypes object, and the last line read wins. Returns true
     * only when the result has no items, and calls onSuccess when items are present. A parse error
     * is logged and returns false.
     */
    private boolean loadTypesFromStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = "";
                while ((line = reader.readLine()) != null) {
                    Gson gson = new Gson();
                    anchorTypes = gson.fromJson(line, AnchorTypes.class);
                }
                inputStream.close();
                if (anchorTypes == null || anchorTypes.getItems() == null || anchorTypes.getItems().size() == 0) {
                    return true;
                } else {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Requests categories from the API. On success it stores them, saves them as JSON to the given
     * path, notifies the callback and records the type version. On failure it reports onError and
     * then loads the bundled "type.data".
     */
    private void fetchAnchorTypes(String anchorsTypesFilePath) {
        AnchorTypeRequest typeRequest = new AnchorTypeRequest(context);
        typeRequest.fetchAnchorTypes(new AnchorTypeRequest.AnchorTypesCallback() {
            @Override
            public void onSuccess3(AnchorTypes anchorTypes) {
                AnchorManager.this.anchorTypes = anchorTypes;
                FileUtil.saveFile(anchorsTypesFilePath, JSON.toJSONString(anchorTypes), false);
                if (callback != null) {
                    callback.onSuccess();
                }
                CommonSetting.instance().setAnchorTypeDetailVersion(ConfigManager.getInstance().getAnchorVersion());
            }

            @Override
            public void onFailed(String error) {
                if (callback != null) {
                    callback.onError();
                }
                try {
                    InputStream stream = context.getAssets().open("type.data");
                    loadTypesFromStream(stream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronous fallback that reads the bundled plain asset, rebuilds the cache file and builds
     * `anchors` with the same filter and avatar rules as initAnchors. It does not touch the status
     * flags or the callback, and any error is only logged.
     */
    public void loadAnchorsFromAssets() {
        ArrayList<AnchorDetail> anchors = new ArrayList<>();
        try {
            AssetManager.AssetInputStream inputStream = (AssetManager.AssetInputStream) context.getAssets().open("anchors.data");
            if (inputStream != null) {
                InputStreamReader reader1 = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(reader1);
                String line = "";
                while ((line = reader.readLine()) != null) {
                    Gson gson = new Gson();
                    AnchorDetail anchor = gson.fromJson(line, AnchorDetail.class);
                    if (anchor != null) {
                        anchors.add(anchor);
                    }
                }
                inputStream.close();
                this.anchors = new ArrayList<>();

                int manC = 0;
                int femalec = 0;
                int childc = 0;
                int engman = 0;
                int engwomen = 0;
                for (AnchorDetail detail : anchors) {
                    if (detail.getAnchor().getId().equals("al_sijia")) {
                        sijiaAvailable = "1".equals(detail.getAnchor().getVaild());
                    }

                    // Each record is appended to the cache file in encrypted form, so the caller
                    // must delete the old file first or the records are doubled; getVisibleAnchors
                    // does this.
                    FileUtil.saveFile(CommonConfig.getAnchorsFilePath(), Base64DES.encrypt(new Gson().toJson(detail), secretKey) + "\n", true);
                    // Same valid, non-VIP and "al_" filter as onLoaded, written as one condition.
                    if ("1".equals(detail.getAnchor().getVaild())
                            && !"1".equals(detail.getAnchor().getIssvip())
                            && detail.getAnchor().getId().startsWith("al_")) {

                        AnchorItem item = new AnchorItem(detail);
                        if (item.hasTypeSix()) {
                            childc = childc % avatarIcons[2].length;
                            item.setIndex(avatarIcons[2][childc]);
                            childc++;

                        } else if (item.isEnglish() && item.isMale()) {
                            engman = engman % avatarIcons[3].length;
                            item.setIndex(avatarIcons[3][engman]);
                            engman++;

                        } else if (item.isEnglish() && !item.isMale()) {
                            engwomen = engwomen % avatarIcons[4].length;
                            item.setIndex(avatarIcons[4][engwomen]);
                            engwomen++;

                        } else if (item.isMale()) {
                            manC = manC % avatarIcons[0].length;
                            item.setIndex(avatarIcons[0][manC]);
                            manC++;

                        } else {
                            femalec = femalec % avatarIcons[1].length;
                            item.setIndex(avatarIcons[1][femalec]);
                            femalec++;

                        }
                        this.anchors.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits each anchor's comma-separated type list and matches whole tokens, so type "9" matches
     * "3,9" but not "39". When no list exists, it starts a load and returns an empty list.
     */
    public List<AnchorItem> filterAnchorsByType(String type) {
        List<AnchorItem> result = new ArrayList<>();
        if (anchors == null) {
            initAnchors();
        } else {
            for (AnchorItem item : anchors
            ) {
                String[] split = item.getAnchorDetail().getAnchor().getType().split(",");
                for (String s : split
                ) {
                    if (s.equals(type)) {
                        result.add(item);
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the anchors of one type, hiding ids that start with "yzs_" unless the stored
     * preference is set. When nothing is loaded, it rebuilds from the bundled asset synchronously
     * and filters again.
     */
    public List<AnchorItem> getVisibleAnchors(String type) {
        boolean isShowYzs = (boolean) SPUtils.get("isShowYZS", false);
        List<AnchorItem> result = filterAnchorsByType(type);
        List<AnchorItem> filtered = new ArrayList<>();
        if (result.size() == 0 && (anchors == null || anchors.isEmpty())) {
            // Cache file is deleted because loadAnchorsFromAssets appends to it.
            File anchorsFile = new File(CommonConfig.getAnchorsFilePath());
            anchorsFile.delete();
            loadAnchorsFromAssets();
            result = filterAnchorsByType(type);
        }
        if (isShowYzs) {
            filtered = result;
        } else {
            filtered.clear();
            // 未开启 isShowYZS 时不显示 id 以 yzs_ 开头的主播
            for (int i = 0; i < result.size(); i++) {
                if (!result.get(i).getAnchorDetail().getAnchor().getId().startsWith("yzs_")) {
                    filtered.add(result.get(i));
                }
            }
        }
        return filtered;
    }

    /**
     * Applies the same version rule as the anchor records, reading the anchor detail version. A
     * current cache is read, a missing file is downloaded, and an error reports onError and then
     * fetches from the API. An outdated cache is deleted and fetched from the API, not downloaded.
     */
    private void loadAnchorTypesFromCache() {
        String anchorsTypesFilePath = CommonConfig.getAnchorsTypesFilePath();
        File anchorsTypeFile = new File(anchorsTypesFilePath);
        int localVersion = CommonSetting.instance().getAnchorDetailVersion();
        int remoteVersion = ConfigManager.getInstance().getAnchorVersion();
        if (localVersion >= remoteVersion) {
            try {
                if (anchorsTypeFile.exists()) {
                    FileInputStream inputStream = new FileInputStream(anchorsTypeFile);
                    loadTypesFromStream(inputStream);
                } else {
                    downloadAnchorTypes(remoteVersion);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError();
                }
                fetchAnchorTypes(anchorsTypesFilePath);
            }
        } else {
            anchorsTypeFile.delete();
            fetchAnchorTypes(anchorsTypesFilePath);
        }
    }

    /**
     * Downloads the category file as "anchors_type.data". On success it records the detail version
     * and parses the file; on failure it parses the bundled "type.data". A URL error is only
     * logged, and no callback runs.
     */
    private void downloadAnchorTypes(int finalRemoteVersion) {
        FileUtil.delFile(CommonConfig.getAnchorsTypeFilePath());
        String typeDetailsUrl = ConfigManager.getInstance().getAnchorTypesUrl();
        URL url0 = null;
        try {
            url0 = new URL(typeDetailsUrl);
            DownloadUtil.get().download(url0, CommonConfig.getConfPath2(), "anchors_type.data", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    CommonSetting.instance().setAnchorDetailVersion(finalRemoteVersion);
                    try {
                        FileInputStream inputStream = new FileInputStream(file);
                        loadTypesFromStream(inputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed(Exception e) {
                    try {
                        InputStream stream = context.getAssets().open("type.data");
                        loadTypesFromStream(stream);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets anchor records from the API, rewrites the cache as one encrypted JSON line per record,
     * records the remote version and passes the list on. A failed request falls back to the
     * bundled asset.
     */
    private void fetchRemoteAnchorDetails(LoadListener listener) {
        AnchorApi api = new AnchorApi(context);
        api.fetchAnchorDetails(new AnchorApi.AnchorDetailsCallback() {
            @Override
            public void onDetails(AnchorDetails details) {
                String anchorsFilePath = CommonConfig.getAnchorsFilePath();
                FileUtil.delFile(anchorsFilePath);
                List<AnchorDetail> list = new ArrayList<>();
                for (AnchorDetails.AnchorsBean bean : details.getAnchors()
                ) {
                    Gson gson = new Gson();
                    String s = gson.toJson(bean);
                    // Gson round trip converts each response bean to AnchorDetail by matching JSON
                    // field names; the same JSON text is what gets encrypted into the cache.
                    AnchorDetail anchorDetail = gson.fromJson(s, AnchorDetail.class);
                    list.add(anchorDetail);
                    FileUtil.saveFile(anchorsFilePath, Base64DES.encrypt(s, secretKey) + "\n", true);
                }
                CommonSetting.instance().setAnchorDetailVersion(ConfigManager.getInstance().getAnchorVersion());
                listener.onLoaded(list);
            }

            @Override
            public void onFailed(String error) {
                Log.d(logTag, "Anchor details download error");
                try {
                    InputStream stream = context.getAssets().open("anchors.data");
                    loadAnchorsFromStream(listener, stream, false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
