/*
 * Shows a two-column staggered grid of luxury car entries for one type code, fetched page by page
 * from a remote request into one shared adapter. Setup waits until the first resume while
 * attached, then reads the type code from the arguments and starts a first refresh.
 * Pull-to-refresh restarts at page 1 and hands the records to the adapter, while load-more raises
 * pageNo before requesting, so pageNo is always the page just asked for. Tapping the create
 * control on an item opens LuxuryCarDubActivityV2 with that item as an extra.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.tools.LuxuryCarDubActivityV2;
import com.qj.aicze.aiui.adapter.rv.LuxuryCarAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.LuxuryCar;
import com.qj.aicze.network.bean.LuxuryCarList;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuxuryCarFragment extends BaseFragment {
    /**
     * Argument key written by newInstance and read back in initIfNeeded; both sides must use this
     * constant.
     */
    public static final String TYPE_CODE_KEY = "KEY_TYPE_CODE";
    @BindView(R.id.luxury_car_list)
    RecyclerView luxuryCarList;
    /**
     * One-based page counter shared by both loaders: refreshList sets it to 1, load-more raises it
     * before the request, and loadPage sets it back to 1 on an empty page or a non-200 code.
     */
    private int pageNo = 1;
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.luxury_car_refresh)
    SmartRefreshLayout luxuryCarRefresh;
    private String typeCode;
    /**
     * Keeps listeners, layout manager and item decoration from being attached more than once to
     * the same view, since onResume runs on every return to the fragment; a second decoration
     * would add a second bottom gap.
     */
    private boolean initialized = false;
    private Unbinder unbinder;
    /**
     * Created with the fragment rather than with its view.
     */
    private final LuxuryCarAdapter adapter = new LuxuryCarAdapter();

    private final OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Raised first so the request asks for the next page; after the first refresh, pageNo
            // goes from 1 to 2.
            pageNo++;
            loadPage();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            refreshList();
        }
    };

    public static LuxuryCarFragment newInstance(String typeCode) {
        LuxuryCarFragment fragment = new LuxuryCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_CODE_KEY, typeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private final OnItemChildClickListener itemClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
            int id = view.getId();
            if (id == R.id.luxury_car_create) {
                // The item at the tapped position is cast to LuxuryCar and put into the Intent, so
                // LuxuryCar must be storable as an Intent extra.
                LuxuryCar luxuryCar = (LuxuryCar) baseAdapter.getItem(position);
                Intent intent = new Intent(requireContext(), LuxuryCarDubActivityV2.class);
                intent.putExtra("KEY_LUXURY_CAR_VIDEO", luxuryCar);
                startActivity(intent);
            }
        }
    };

    /**
     * Requests page pageNo and adds the result to the adapter; every failure callback makes the
     * same single call on the refresh layout.
     */
    private void loadPage() {
        requestList(pageNo, PAGE_SIZE, typeCode, new ApiCallback() {
            @Override
            public void onFailed(String serverId) {
                if (luxuryCarRefresh == null) {
                    return;
                }
                luxuryCarRefresh.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onSuccess(String content) {
                if (luxuryCarRefresh == null) {
                    return;
                }
                BaseNetBean<LuxuryCarList> netBean = GsonUtils.buildGson().fromJson(content, new TypeToken<BaseNetBean<LuxuryCarList>>() {
                }.getType());
                // Only code 200 counts as success; any other code shows the server message to the
                // user.
                if (netBean.getCode() == 200) {
                    List<LuxuryCar> videos = netBean.getData().getRecordList();
                    // An empty page is treated as the end of the data and pageNo goes back to 1.
                    // For example, after pages 1 to 3 returned records, an empty page 4 resets the
                    // counter to 1.
                    if (videos.isEmpty()) {
                        luxuryCarRefresh.finishLoadMoreWithNoMoreData();
                        pageNo = 1;
                    } else {
                        // Records from later pages go through a different adapter call than the
                        // one refreshList uses for page 1.
                        adapter.addData(videos);
                        luxuryCarRefresh.finishLoadMore(true);
                    }
                } else {
                    showToast(netBean.getMessage());
                    luxuryCarRefresh.finishLoadMoreWithNoMoreData();
                    pageNo = 1;
                }
            }

            @Override
            public void onFailed(String path, String error) {
                if (luxuryCarRefresh == null) {
                    return;
                }
                luxuryCarRefresh.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onFailed(String url, List<String> urls) {
                if (luxuryCarRefresh == null) {
                    return;
                }
                luxuryCarRefresh.finishLoadMoreWithNoMoreData();
            }
        });
    }

    /**
     * Restarts at page 1. Any parsed response finishes the refresh layout with true, even one with
     * a non-200 code, and each failure callback finishes it with false.
     */
    private void refreshList() {
        pageNo = 1;
        requestList(pageNo, PAGE_SIZE, typeCode, new ApiCallback() {
            @Override
            public void onFailed(String serverId) {
                if (luxuryCarRefresh == null) {
                    return;
                }
                luxuryCarRefresh.finishRefresh(false);
            }

            @Override
            public void onSuccess(String content) {
                if (luxuryCarRefresh == null) {
                    return;
                }
                BaseNetBean<LuxuryCarList> netBean = GsonUtils.buildGson().fromJson(content, new TypeToken<BaseNetBean<LuxuryCarList>>() {
                }.getType());
                if (netBean.getCode() == 200) {
                    List<LuxuryCar> videos = netBean.getData().getRecordList();
                    adapter.setList(videos);
                } else {
                    showToast(netBean.getMessage());
                }
                luxuryCarRefresh.finishRefresh(true);
            }

            @Override
            public void onFailed(String path, String error) {
                if (luxuryCarRefresh == null) {
                    return;
                }
                luxuryCarRefresh.finishRefresh(false);
            }

            @Override
            public void onFailed(String url, List<String> urls) {
                if (luxuryCarRefresh == null) {
                    return;
                }
                luxuryCarRefresh.finishRefresh(false);
            }
        });
    }

    /**
     * Puts type, pageNo and pageSize into a map, serialises it to JSON and passes it to
     * ApiClient2.request with the fixed string "1059". The callback receives the raw response
     * text, which both loaders parse themselves.
     */
    private void requestList(int pageNo, int pageSize, String type, ApiCallback apiCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        ApiClient2.request(requireContext(), "1059", GsonUtils.beanToJson(params), apiCallback);
    }

    // Sets up the list once per view, the first time the fragment is resumed while attached.
    private void initIfNeeded() {
        // Returns early when already set up or when not attached, because requireContext further
        // down would throw if the fragment were detached.
        if (initialized || !isAdded()) {
            return;
        }
        initialized = true;
        luxuryCarRefresh.setEnableLoadMore(true);
        luxuryCarRefresh.setOnRefreshLoadMoreListener(refreshListener);
        adapter.setOnItemChildClickListener(itemClickListener);
        luxuryCarList.setAdapter(adapter);
        luxuryCarList.setItemAnimator(null);
        luxuryCarList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        luxuryCarList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets only a bottom gap of 11dp, converted to pixels for the display
                // density; left, top and right stay 0.
                int margin = Utils.dip2px(requireContext(), 11.0F);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                outRect.set(0, 0, 0, margin);
            }
        });
        Bundle data = getArguments();
        // Without arguments no type code is read and no first request is made, so the list stays
        // empty until the user pulls to refresh.
        if (data != null) {
            typeCode = data.getString(TYPE_CODE_KEY, "");
            refreshList();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and its views bound here, but list setup is left to the first
        // onResume.
        View view = inflater.inflate(R.layout.fragment_luxury_car, null);
        RxBus.get().register(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initialized = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initIfNeeded();
    }
}
