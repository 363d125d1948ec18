/*
 * Caches two server datasets: office types from request "1118" and office data from request
 * "1119". Each is kept in a memory field and as raw JSON in the "office_data" SPUtils store, next
 * to the office version it was fetched under. loadOfficeType and loadOfficeData refetch when the
 * stored version differs from ConfigManager's. Otherwise they use the memory copy, then the stored
 * JSON, and refetch if that is empty or has no ppts. The callback runs synchronously on the cached
 * paths and later on the network paths, and a failed request only reaches onFailed.
 */
package com.qj.aicze.manager;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.callback.Callback;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.network.bean.OfficeBean;
import com.qj.aicze.network.bean.OfficeDTO;
import com.qj.aicze.network.bean.OfficeTypeBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OfficeCache {

    private static volatile OfficeCache instance;

    private OfficeTypeBean officeTypeData;
    private OfficeBean officeData;

    private OfficeCache() {
    }

    /**
     * On success the memory field is set and the callback notified before the JSON and version are
     * saved. The next load with the same version then reads the cache instead of refetching.
     */
    private void fetchOfficeType(final Callback<OfficeTypeBean> callback) {
        ChatRequests.postChatMessage(BaseApplication.getInstance(), "1118", "", new UrlCallback() {
            @Override
            public void onFailed(String result) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onSuccess(String result) {
                officeTypeData = GsonUtils.jsonToBean(result, OfficeTypeBean.class);
                if (callback != null) {
                    callback.onSuccess(officeTypeData);
                }
                SPUtils.put("office_data", "OfficeTypeValue", result);
                SPUtils.put("office_data", "OfficeTypeV", ConfigManager.getInstance().getOfficeVersion());
            }
        });
    }

    private void fetchOfficeData(final Callback<OfficeBean> callback) {
        ChatRequests.postChatMessage(BaseApplication.getInstance(), "1119", "", new UrlCallback() {
            @Override
            public void onFailed(String result) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onSuccess(String result) {
                officeData = GsonUtils.jsonToBean(result, OfficeBean.class);
                if (callback != null) {
                    callback.onSuccess(officeData);
                }
                SPUtils.put("office_data", "OfficeDataValue", result);
                SPUtils.put("office_data", "OfficeDataV", ConfigManager.getInstance().getOfficeVersion());
            }
        });
    }

    public static OfficeCache getInstance() {
        if (instance == null) {
            synchronized (OfficeCache.class) {
                if (instance == null) {
                    instance = new OfficeCache();
                }
            }
        }
        return instance;
    }

    /**
     * Matches are collected from ppts first, then words, keeping their order. When officeData is
     * not loaded yet, the same list is returned and filled inside the callback. A cached load
     * fills it before the return; a network load fills it only after the request completes.
     */
    public List<OfficeDTO> getOfficeDtosByCate(final String cateId) {
        List<OfficeDTO> dataList = new ArrayList<>();
        if (officeData != null) {
            for (OfficeDTO officeDTO : officeData.getPpts()) {
                if (cateId.equals(officeDTO.getCateid())) {
                    dataList.add(officeDTO);
                }
            }
            for (OfficeDTO officeDTO : officeData.getWords()) {
                if (cateId.equals(officeDTO.getCateid())) {
                    dataList.add(officeDTO);
                }
            }
        }else{
            loadOfficeData(new Callback<OfficeBean>() {
                @Override
                public void onSuccess(OfficeBean data) {
                    // Iterates the officeData field rather than the callback argument; the field
                    // was assigned before any onSuccess was called.
                    for (OfficeDTO officeDTO : officeData.getPpts()) {
                        if (cateId.equals(officeDTO.getCateid())) {
                            dataList.add(officeDTO);
                        }
                    }
                    for (OfficeDTO officeDTO : officeData.getWords()) {
                        if (cateId.equals(officeDTO.getCateid())) {
                            dataList.add(officeDTO);
                        }
                    }
                }
            });
        }
        return dataList;
    }

    public void loadOfficeType(final Callback<OfficeTypeBean> callback) {
        String ver = ConfigManager.getInstance().getOfficeVersion();
        // "0" stands for nothing stored yet, so a first run refetches whenever the current version
        // differs from "0".
        String oldV = SPUtils.get("office_data", "OfficeTypeV", "0");
        if (!oldV.equals(ver)) {
            fetchOfficeType(callback);
        } else {
            if (officeTypeData == null) {
                String cacheData = SPUtils.get("office_data", "OfficeTypeValue", "");
                boolean emptyData = StringUtil.isEmpty(cacheData);
                if (!emptyData) {
                    officeTypeData = GsonUtils.jsonToBean(cacheData, OfficeTypeBean.class);
                    // A cached entry with a null or empty ppts list is treated as unusable and
                    // fetched again, even though the version matched.
                    if (officeTypeData.getPpts() == null || officeTypeData.getPpts().isEmpty()) {
                        fetchOfficeType(callback);
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(officeTypeData);
                    }
                } else {
                    fetchOfficeType(callback);
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(officeTypeData);
                }
            }
        }

    }


    /**
     * Same decision order as loadOfficeType, using the OfficeDataV and OfficeDataValue keys and
     * request "1119".
     */
    public void loadOfficeData(final Callback<OfficeBean> callback) {
        String ver = ConfigManager.getInstance().getOfficeVersion();
        String oldV = SPUtils.get("office_data", "OfficeDataV", "0");
        if (!oldV.equals(ver)) {
            fetchOfficeData(callback);
        } else {
            if (officeData == null) {
                String cacheData = SPUtils.get("office_data", "OfficeDataValue", "");
                boolean emptyData = StringUtil.isEmpty(cacheData);
                if (!emptyData) {
                    officeData = GsonUtils.jsonToBean(cacheData, OfficeBean.class);
                    if (officeData.getPpts() == null || officeData.getPpts().isEmpty()) {
                        fetchOfficeData(callback);
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(officeData);
                    }
                } else {
                    fetchOfficeData(callback);
                }
            } else {
                if (callback != null) {
                    callback.onSuccess(officeData);
                }
            }
        }

    }
}
