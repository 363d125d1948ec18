/*
 * Runs a keyword search screen: a 4-column grid of trending terms stays up until a search finds
 * results. Every edit of the search box, a trending-term tap and the search button each call
 * doSearch. doSearch calls searchAiCreation, which lazily parses the sort_cze.data JSON into
 * SortInfo items, filters them by the typed text and shows or hides that section; its boolean
 * result picks the trending panel or the result panel. searchPrivateAssistant and searchWork
 * follow the same lazy-load, filter and show-or-hide pattern for assistant tools and work sorts
 * taken from SortDataManager. Item taps open drawing, photo-writing, chat or creation screens
 * chosen by the item's promptId, and onStop hides the keyboard.
 */
package com.qj.aicze.xzui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.core.util.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.manager.SortDataManager;
import com.qj.aicze.R;
import com.qj.aicze.mixin.KeyboardHelper;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.creater.ChatActivity;
import com.qj.aicze.xzui.activity.creater.CreaterActivity;
import com.qj.aicze.xzui.activity.home.PhotoWriteActivity;
import com.qj.aicze.ui.adapter.rv.AiCreationAdapter;
import com.qj.aicze.ui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.ui.adapter.rv.SortAdapter;
import com.qj.aicze.ui.adapter.rv.TextAdapter;
import com.qj.aicze.ui.adapter.rv.ToolsAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * KeyboardHelper supplies the hideKeyboard call used in onStop.
 */
public class AggregateSearchActivity extends BaseActivity implements KeyboardHelper {

    /**
     * Holds the trending terms; onTrendingItemClick reads the tapped term back from this adapter's
     * data.
     */
    private TextAdapter trendingAdapter;
    @BindView(R.id.trending_search_tv)
    TextView mTrendingSearchTv;
    @BindView(R.id.trending_search_rv)
    RecyclerView mTrendingSearchRv;

    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_result_ll)
    NestedScrollView mSearchResultLl;


    @BindView(R.id.ai_creation_tv)
    TextView mAiCreationTv;
    @BindView(R.id.rv_ai_creation)
    RecyclerView mAiCreationRv;


    @BindView(R.id.private_assistant_tv)
    TextView mPrivateAssistantTv;
    @BindView(R.id.private_assistant_rv)
    RecyclerView mPrivateAssistantRv;

    @BindView(R.id.work_tv)
    TextView mWorkTv;
    @BindView(R.id.work_rv)
    RecyclerView mWorkRv;



    private ToolsAdapter privateAssistantAdapter;
    /**
     * Null until searchPrivateAssistant first runs with non-empty text; it is rebuilt whenever it
     * is null or empty at that point.
     */
    private List<ToolsBean> toolBeans = null;

    /**
     * Loaded by searchWork under the same null-or-empty rule as toolBeans.
     */
    private List<SortInfo> workSorts = null;
    private SortAdapter workAdapter;

    @Override
    protected void initView() {
        applyImmersionBarDark(findViewById(R.id.m_root_ll));
        showTitle("搜索功能");
        initBackButton();

        // Arrays.asList gives a fixed-size list backed by this array, so the trending list cannot
        // grow or shrink.
        String[] tss = getResources().getStringArray(R.array.trending_search);

        trendingAdapter = new TextAdapter(this);
        trendingAdapter.setData(Arrays.asList(tss));
        trendingAdapter.setOnItemClickListener(
                (recyclerView, itemView, position) -> onTrendingItemClick(recyclerView, itemView, position));

        mTrendingSearchRv.setAdapter(trendingAdapter);
        // Four trending terms per row.
        mTrendingSearchRv.setLayoutManager(new GridLayoutManager(this,4));


        // Every change fires onTextChanged and so a search, including the setText call in
        // onTrendingItemClick.
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box brings the trending panel back. The doSearch call below shows
                // it again, because empty text makes searchAiCreation return false.
                if(s.length()<1){
                    setTrendingVisible(true);
                }
                doSearch();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * true shows the trending title and grid and hides the result scroll view; false does the
     * reverse, so exactly one of the two panels is visible.
     */
    private void setTrendingVisible(boolean becomeVisible){

        if(becomeVisible){
            mTrendingSearchTv.setVisibility(View.VISIBLE);
            mTrendingSearchRv.setVisibility(View.VISIBLE);
            mSearchResultLl.setVisibility(View.GONE);
        }else{
            mTrendingSearchTv.setVisibility(View.GONE);
            mTrendingSearchRv.setVisibility(View.GONE);
            mSearchResultLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the same search as typing, so tapping it with unchanged text just refilters and redraws
     * the same result.
     */
    @OnClick({R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId())  {
            case R.id.search_tv:
                doSearch();
                break;
        }
    }
    /**
     * Shows results when searchAiCreation reports matches, otherwise falls back to trending. The
     * toast is skipped for blank or whitespace-only text, e.g. "  " with no match shows trending
     * silently, while "xyz" with no match shows the toast. Since this runs per keystroke, each
     * edit that leaves no matches raises the toast again.
     */
    private void doSearch() {
        boolean hasContent = searchAiCreation();
        if(!hasContent){
            setTrendingVisible(true);
            if(!StringUtil.isEmptyTrim(mSearchEt.getText().toString())) showToast("结果为空");
        }else{
            setTrendingVisible(false);
        }
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_aggregate_search;
    }

    /**
     * Copies the tapped term into the box and puts the cursor at its end. setText already triggers
     * a search through the TextWatcher; the explicit doSearch afterwards sets the final panel, so
     * a term with no matches still ends on trending.
     */
    private void onTrendingItemClick(RecyclerView recyclerView, View itemView, int position){
        if(trendingAdapter.getData()!=null){
            mSearchEt.setText(trendingAdapter.getData().get(position));
            int length = mSearchEt.getText().toString().length();
            mSearchEt.setSelection(length);
            setTrendingVisible(false);
            doSearch();
        }
    }

    /**
     * Created together on the first non-empty search and reused after that; both stay null until
     * then.
     */
    List<SortInfo> sortInfos;
    AiCreationAdapter aiCreationAdapter;
    /**
     * Returns true only when the text is non-empty and the filtered adapter has at least one item;
     * otherwise it hides the AI-creation title and list. The first non-empty call parses
     * sort_cze.data with Gson and installs the adapter on a 2-column grid, so later calls only
     * refilter. If the JSON parses to null, reading sortInfo.sorts throws a NullPointerException.
     */
    private boolean searchAiCreation(){
        String content = mSearchEt.getText().toString();
        if(!StringUtil.isEmpty(content)){
            if(sortInfos==null){
                String result = FileUtil.readJson(this, "sort_cze.data");
                SortInfo sortInfo = new Gson().fromJson(result, SortInfo.class);
                sortInfos = sortInfo.sorts;
                aiCreationAdapter = new AiCreationAdapter(this);
                aiCreationAdapter.setData(sortInfos);
                aiCreationAdapter.setOnItemClickListener(
                        (recyclerView, itemView, position) -> onAiCreationItemClick(recyclerView, itemView, position));
                mAiCreationRv.setAdapter(aiCreationAdapter);
                mAiCreationRv.setLayoutManager(new GridLayoutManager(this,2));
            }
            // The raw, untrimmed text is passed in, and the item count checked next is read after
            // filter runs.
            aiCreationAdapter.filter(content);
            if(aiCreationAdapter.getItemCount()>0){
                mAiCreationRv.setVisibility(View.VISIBLE);
                mAiCreationTv.setVisibility(View.VISIBLE);
                return true;
            }else{
                mAiCreationRv.setVisibility(View.GONE);
                mAiCreationTv.setVisibility(View.GONE);
            }
        }else{
            mAiCreationRv.setVisibility(View.GONE);
            mAiCreationTv.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Assistant-tool counterpart of searchAiCreation with the same return rule. The tools are
     * copied into a new ArrayList, so removing an entry below leaves SortDataManager's own list
     * unchanged.
     */
    private boolean searchPrivateAssistant(){
        String content = mSearchEt.getText().toString();
        if(!StringUtil.isEmpty(content)){
            // The adapter and all three listeners are built again whenever the list is null or
            // empty on entry.
            if(toolBeans==null||toolBeans.isEmpty()){
                toolBeans = new ArrayList<>();
                List<ToolsBean> list = SortDataManager.getInstance().getAssistantTools();
                toolBeans.addAll(list);
                // The jlad channel hides the medical consultant entry
                if("jlad".equals(Utils.getAppChannel())){
                    int size = toolBeans.size();
                    // size is read once, and the break right after remove keeps the loop from
                    // reading past the shortened list. A null title makes equals throw.
                    for (int i=0;i<size;i++){
                        ToolsBean bean = toolBeans.get(i);
                        String itemTitle = bean.title;
                        if(itemTitle.equals("医疗顾问")){
                            toolBeans.remove(i);
                            break;
                        }
                    }
                }
                privateAssistantAdapter = new ToolsAdapter(this);
                // Opens ChatActivity with the title and the whole ToolsBean as the TEXT extra;
                // this putExtra overload compiles only because the bean is Parcelable or
                // Serializable.
                privateAssistantAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                        ToolsBean bean = privateAssistantAdapter.getItem(position);
                        Intent intent = new Intent(AggregateSearchActivity.this, ChatActivity.class);
                        intent.putExtra("TITLE", bean.title);
                        intent.putExtra("TEXT", bean);
                        startActivity(intent);
                    }
                });
                // Tapping the collect icon flips selected and adds or removes the id in
                // SortDataManager. It then redraws that row and posts a sort_assistant_collect
                // RefreshEvent on the "refresh" RxBus tag for its subscribers.
                privateAssistantAdapter.setOnItemChildClickListener(R.id.collect_iv,
                        new BaseRecyclerAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(RecyclerView recyclerView, View itemView, int position) {
                        TextBean bean = privateAssistantAdapter.getItem(position);
                        if(bean.selected){
                            bean.selected = false;
                            SortDataManager.getInstance().removeCollect(bean.id);
                        }else{
                            bean.selected = true;
                            SortDataManager.getInstance().addCollect(bean.id);
                        }
                        privateAssistantAdapter.notifyItemChanged(position);
                        RxBus.get().post(
                                "refresh",new RefreshEvent("sort_assistant_collect"));
                    }
                });
                // Returning false leaves long presses unconsumed.
                privateAssistantAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
                        return false;
                    }
                });
                privateAssistantAdapter.setData(toolBeans);
                mPrivateAssistantRv.setAdapter(privateAssistantAdapter);
                mPrivateAssistantRv.setLayoutManager(new LinearLayoutManager(this));
            }
            // Visibility follows the size of getData() after filtering; searchAiCreation checks
            // getItemCount instead.
            privateAssistantAdapter.filter(content);
            if(privateAssistantAdapter.getData()!=null&&privateAssistantAdapter.getData().size()>0){
                mPrivateAssistantRv.setVisibility(View.VISIBLE);
                mPrivateAssistantTv.setVisibility(View.VISIBLE);
                return true;
            }else{
                mPrivateAssistantRv.setVisibility(View.GONE);
                mPrivateAssistantTv.setVisibility(View.GONE);
            }
        }else{
            mPrivateAssistantRv.setVisibility(View.GONE);
            mPrivateAssistantTv.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Work-category counterpart of searchPrivateAssistant with the same return rule. No copy is
     * made, so the jlad removal below edits whatever list getWorkSorts returns in place.
     */
    private boolean searchWork(){
        String content = mSearchEt.getText().toString();
        if(!StringUtil.isEmpty(content)){
            if(workSorts==null||workSorts.isEmpty()){
                workSorts = SortDataManager.getInstance().getWorkSorts();
                // The jlad channel hides the medical consultant entry
                if("jlad".equals(Utils.getAppChannel())){
                    int size = workSorts.size();
                    for (int i=0;i<size;i++){
                        SortInfo sortInfo = workSorts.get(i);
                        String itemTitle = sortInfo.title;
                        if(itemTitle.equals("医疗顾问")){
                            workSorts.remove(i);
                            break;
                        }
                    }
                }
                // Two-column grid, as in the AI-creation section.
                workAdapter = new SortAdapter(this);
                workAdapter.setData(workSorts);
                workAdapter.setOnItemClickListener(
                        (adapter, view, position) -> onWorkItemClick(adapter, view, position));
                mWorkRv.setAdapter(workAdapter);
                mWorkRv.setLayoutManager(new GridLayoutManager(this,2));
            }
            workAdapter.filter(content);
            if(workAdapter.getData()!=null&&workAdapter.getData().size()>0){
                mWorkRv.setVisibility(View.VISIBLE);
                mWorkTv.setVisibility(View.VISIBLE);
                return true;
            }else{
                mWorkRv.setVisibility(View.GONE);
                mWorkTv.setVisibility(View.GONE);
            }
        }else{
            mWorkRv.setVisibility(View.GONE);
            mWorkTv.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Routes by promptId: "-1" opens AIDrawActivity, "-2" AIDrawImageToTextActivity, "-3"
     * PhotoWriteActivity once camera permission is held, and any other id CreaterActivity with its
     * extras. For example, "-3" without permission passes the explanation text and CAMERA to
     * Utils.goPermission and returns without starting anything.
     */
    private void onAiCreationItemClick(RecyclerView recyclerView, View itemView, int position){
        Intent intent = new Intent();
        SortInfo sortInfo = aiCreationAdapter.getItem(position);
        if("-1".equals(sortInfo.promptId)){
            intent.setClass(this, AIDrawActivity.class);
        }else if("-2".equals(sortInfo.promptId)){
            intent.setClass(this, AIDrawImageToTextActivity.class);
        }else if("-3".equals(sortInfo.promptId)){
            if(PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)){
                SPUtils.put("refuse_camera", true);
                intent.setClass(this, PhotoWriteActivity.class);
            }else{
                ArrayList<String> permissionList = new ArrayList<>();
                permissionList.add("相机权限用于打开相机拍摄照片");
                ArrayList<String> permissionList_ = new ArrayList<>();
                permissionList_.add(Manifest.permission.CAMERA);
                Utils.goPermission(this,permissionList,permissionList_);
                return;
            }
        }else{
            intent.setClass(this, CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            // The cast picks putExtra's Serializable overload and fails at run time if the list
            // object is not Serializable; examples is only added when present.
            intent.putExtra("creaters", (Serializable) sortInfo.creaters);
            List<ExampleBean> exampleBeans = sortInfo.example;
            if(exampleBeans!=null) intent.putExtra("examples", (Serializable) exampleBeans);
        }
        startActivity(intent);
    }

    /**
     * Same routing as onAiCreationItemClick but without the "-3" camera case, so such an id
     * reaches CreaterActivity. Before starting the screen it logs the item as JSON and reports a
     * 工作 event with the title through UmengUtil.
     */
    private void onWorkItemClick(RecyclerView adapter, View view, int position){
        SortInfo sortInfo = workAdapter.getItem(position);
        Logger.log(GsonUtils.beanToJson(sortInfo));
        Intent intent = new Intent();
        if("-1".equals(sortInfo.promptId)){
            intent.setClass(this, AIDrawActivity.class);
        }else if("-2".equals(sortInfo.promptId)){
            intent.setClass(this, AIDrawImageToTextActivity.class);
        }else{
            intent.setClass(this, CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            intent.putExtra("creaters", (Serializable) sortInfo.creaters);
            List<ExampleBean> exampleBeans = sortInfo.example;
            if(exampleBeans!=null) intent.putExtra("examples", (Serializable) exampleBeans);
        }
        UmengUtil.exportEvent("工作",sortInfo.title);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard whenever the screen stops, e.g. when an item tap opens another
     * activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hideKeyboard(getWindow().getDecorView());
    }
}
