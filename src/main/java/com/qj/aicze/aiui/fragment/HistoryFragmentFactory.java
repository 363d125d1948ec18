/*
 * Makes the pages of the points screen: one list of the user's points records of one type
 * ("expend" for points spent, "add" for points gained), asked of the rights service when the page
 * is made, each row with what the points were for, when, and how many.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.R;
import com.qj.aicze.api.ApiClient;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Only a holder: newInstance builds HistoryFragment pages, and the nested classes are the shape
 * Gson reads the records into.
 */
public class HistoryFragmentFactory {
    /** The rights service's command for the points records of one type. */
    static final String POINTS_RECORDS = "10008";

    /**
     * The type goes into the arguments. The request and the sign shown on each row both read it
     * back from there.
     */
    public static Fragment newInstance(String type) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /** One points record. */
    public static class PointsRecord {
        /**
         * Gson fills these fields by their JSON names.
         */
        public String name;
        public String time;
        public double number;
    }

    /**
     * The data part of the reply, wrapped in BaseNetBean.
     */
    public static class Records {
        public List<PointsRecord> list;
    }

    /**
     * Public, static and with a default constructor, so the system can rebuild it from its
     * arguments.
     */
    public static class HistoryFragment extends Fragment {
        /**
         * Made with the fragment, so it outlives a recreated view; each new view sets it on a
         * fresh list.
         */
        private final BaseQuickAdapter<PointsRecord, BaseViewHolder> adapter =
                new BaseQuickAdapter<PointsRecord, BaseViewHolder>(R.layout.item_points_record) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, PointsRecord item) {
                        // Any type other than "add" gets "-". A record with number 5 on the "add"
                        // page shows "+5.0", since a double is joined as text.
                        String type = requireArguments().getString("type");
                        holder.setText(R.id.tv_name, item.name);
                        holder.setText(R.id.tv_time, item.time);
                        holder.setText(R.id.tv_number, ("add".equals(type) ? "+" : "-") + item.number);
                    }
                };

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            list.setAdapter(adapter);
            // The empty view shows while nothing has arrived and when the reply holds no records.
            adapter.setEmptyView(R.layout.item_empty);
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", requireArguments().getString("type"));
            // Sent on each view creation. Only success is handled; on failure the empty view
            // stays.
            ApiClient.request(requireContext(), ApiUrl.RIGHTS.path(), POINTS_RECORDS, params, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    BaseNetBean<Records> bean = GsonUtils.buildGson().fromJson(result,
                            new TypeToken<BaseNetBean<Records>>() {
                            }.getType());
                    // The reply can come after the page has gone, so isAdded is checked before the
                    // adapter is touched.
                    if (isAdded() && bean != null && bean.getData() != null && bean.getData().list != null) {
                        adapter.setList(bean.getData().list);
                    }
                }
            });
            return list;
        }
    }
}
