/*
 * Shows the PPT template picker and either opens a preview or submits an asynchronous PPT creation
 * task. The template picker is a tabbed page. initTitleBar copies the Intent extras into fields,
 * registers for RxBus events and loads categories. Request "1069" builds one tab and fragment per
 * category, plus two fixed leading tabs. A fragment reports the chosen template through a
 * "refresh" RxBus event, which fills selectedTemplate. The Next button then runs goNext, which
 * branches on whether content is present. Registration in initTitleBar is balanced by
 * unregistration in onDestroy.
 */
package com.qj.aicze.aiui.ppt;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.SelectTemplateBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.CommonNavigatorAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.ListPptTemplateItemBean;
import com.qj.aicze.network.bean.TemplateCategoryBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.MyCommonNavigator;

import logging.core.util.Logger;
import com.qj.aicze.utils.StringUtil;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelectTemplateActivity extends  BaseVBActivity<SelectTemplateBinding> {

    private String outlineId;
    private String mainIdea;
    PagerAdapter pagerAdapter;
    private String language;
    private String content;
    private String tiradeType;
    private String reporter;
    private String sheet;
    private String audience;
    private String scene;
    /**
     * Index of the tab shown first. Index 0 is the recent tab and 1 is the all tab, so 1 opens
     * "all" and 2 opens the first server category.
     */
    private int tabIndex = 1;

    /**
     * Replaced wholesale by the category list from the "1069" response.
     */
    private List<TemplateCategoryBean.Data.Record> records = new ArrayList<>();

    /**
     * Parallel to fragments: titles.get(i) labels fragments.get(i). Both lists are only appended
     * in the category success callback and are never cleared.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until an RxBus "refresh_template" event arrives; goNext refuses to continue while
     * it is null.
     */
    ListPptTemplateItemBean selectedTemplate = null;

    private boolean keyFlag = false;
    /**
     * True from the start of submitTask until any of its callbacks runs, so repeated Next taps
     * cannot send a second "1078" request.
     */
    private boolean submitting = false;

    @Override
    protected void initTitleBar() {
        // Registered before anything else so template selection events from the fragments reach
        // onRefresh while the page is alive.
        RxBus.get().register(this);
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        setTitleView("选择模板");
        outlineId = getIntent().getStringExtra("OutlineId");
        mainIdea = getIntent().getStringExtra("MainIdea");
        language = getIntent().getStringExtra("Language");
        content = getIntent().getStringExtra("CONTENT");
        tiradeType = getIntent().getStringExtra("TiradeType");
        reporter = getIntent().getStringExtra("REPORTER");
        sheet = getIntent().getStringExtra("Sheet");
        audience = getIntent().getStringExtra("Audience");
        scene = getIntent().getStringExtra("Scene");
        // Defaults to false when the caller passes no "key" extra, which keeps the all tab as the
        // start page.
        keyFlag = getIntent().getBooleanExtra("key", false);

        if (keyFlag){
            tabIndex = 2;
        }else{
            tabIndex = 1;

        }

        dismissLoading();
        // Tabs exist only after this asynchronous request succeeds; until then the pager has no
        // adapter.
        loadCategories();

        bindClicks();

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * 加载分类并初始化Tab
     */
    private void loadCategories() {
        // The stored default "[]" makes the parse return an empty list when nothing has been saved
        // yet.
        List<ListPptTemplateItemBean> listRecent = 
                GsonUtils.jsonToList((String) SPUtils.get("USED_TEMP_LIST", "[]"), 
                ListPptTemplateItemBean.class);

        // The category request carries an empty JSON object as its body.
        Map<String, Object> categoryParams = new HashMap<>();
        String pptCategoryJson = GsonUtils.beanToJson(categoryParams);

        ApiClient2.request(this, "1069", pptCategoryJson, 0, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                Logger.debug(jsonStr);
                TemplateCategoryBean resultBean = GsonUtils.jsonToBean(
                        jsonStr, TemplateCategoryBean.class);
                records = resultBean.getData().getRecord();

                titles.add("最近使用");
                // The last factory argument tells the fragments apart: -1 for the recent tab, 0
                // for all, and each category's code for its own tab.
                fragments.add(TemplateFragmentFactory.newInstance(outlineId, language, content, 0, -1));
                
                titles.add("全部");
                fragments.add(TemplateFragmentFactory.newInstance(outlineId, language, content, 0, 0));
                
                // For example, two categories A and B give titles [最近使用, 全部, A, B] and four
                // fragments, so tabIndex 2 opens A.
                for (TemplateCategoryBean.Data.Record item : records) {
                    titles.add(item.getName());
                    fragments.add(TemplateFragmentFactory.newInstance(outlineId, language, content, 0, item.getCode()));
                }

                Logger.debug("mFragments" + fragments.size());
                //创建PagerAdapter
                pagerAdapter = new PagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                pagerAdapter.setFragments(fragments);
                //为ViewPager设置pagerAdapter
                getBinding().viewPager.setAdapter(pagerAdapter);
                // Setting the limit to the full page count keeps every category fragment alive
                // while swiping instead of recreating it.
                getBinding().viewPager.setOffscreenPageLimit(fragments.size());
                if (listRecent.isEmpty()){
                    getBinding().viewPager.setCurrentItem(tabIndex);
                }else{
                    getBinding().viewPager.setCurrentItem(tabIndex);
                }
                MyCommonNavigator commonNavigator = new MyCommonNavigator(SelectTemplateActivity.this);
                commonNavigator.setSkimOver(true);
                //代码设置CommonNavigator的适配器,特别需要注意的是,此Adapter和ViewPagerAdapter没有任何联系,这个对Adapter是用来控制顶部导航器的
                CommonNavigatorAdapter navigatorAdapter = new TitleNavigatorAdapter();
                navigatorAdapter.setViewPager(getBinding().viewPager);
                navigatorAdapter.setTitles(titles);
                commonNavigator.setAdapter(navigatorAdapter);
                //将commonNavigator设置给MagicIndicator对象
                getBinding().magicIndicator.setNavigator(commonNavigator);
                if (listRecent.isEmpty()){
                    // Highlights the starting tab on the indicator directly; the bind call below
                    // only forwards later page changes from the ViewPager.
                    getBinding().magicIndicator.onPageSelected(tabIndex);
                }else{
                    getBinding().magicIndicator.onPageSelected(tabIndex);
                }
                //将MagicIndicator和ViewPager绑定起来
                ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
            }

            @Override
            public void onFailed(String errorMsg) {
                // On failure only a toast is shown, and the page stays without tabs.
                showToast(errorMsg);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * 跳转下一步
     */
    private void goNext() {
        // Ignores taps while a creation task is still being submitted.
        if (submitting) return;
        Intent intent = new Intent(SelectTemplateActivity.this, PPTPreviewActivity.class);
        if (selectedTemplate!=null){
            // Non-empty content takes the asynchronous task path. The Intent built above is used
            // only by the preview branch.
            if (!StringUtil.isEmpty(content)){
                // 有内容时提交异步PPT创建任务
                submitTask(selectedTemplate);
            }else{
                // 普通PPT创建，跳转预览
                intent.putExtra("MainIdea", mainIdea);
                intent.putExtra("TemplateId", selectedTemplate.getId());
                intent.putExtra("TemplateCover", selectedTemplate.getCover());
                intent.putExtra("OutlineId", outlineId);
                intent.putExtra("Language", language);
                intent.putExtra("CONTENT", content);
                intent.putExtra("REPORTER", reporter);
                intent.putExtra("Sheet", sheet);
                intent.putExtra("Audience", audience);
                intent.putExtra("Scene", scene);
                // Passes RemarkStage "0" to the preview screen along with the rest of the outline
                // data.
                intent.putExtra("RemarkStage", "0");
                startActivity(intent);
                // RESULT_OK tells the launching screen that the flow moved on before this page
                // closes.
                setResult(RESULT_OK);
                finish();
            }
            // Records the template as recently used in both branches. In the submit branch this
            // happens right away, before the request result is known.
            Utils.saveUsedTemp(selectedTemplate);
        }else{
            showToast("请选择模板");
        }
    }

    private void bindClicks() {
        getBinding().btnNext.setOnClickListener(v -> {
            // Runs the navigation first and reports the click to tracking afterwards.
            onViewClicked(v);
        });
    }

    private void onViewClicked(View v) {
        goNext();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(tags = {@Tag("refresh")},thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent2){
        // Only the "refresh_template" action changes the selection; other actions on the same tag
        // are ignored.
        if (refreshEvent2.action.equals("refresh_template")){
            selectedTemplate = refreshEvent2.getTemplate();
        }
    }

    /**
     * 提交异步PPT创建任务
     */
    private void submitTask(ListPptTemplateItemBean selectedTemplate) {
        // Set before the loading dialog and request so goNext's guard takes effect immediately.
        submitting = true;
        showLoading("提交中...");
        Map<String, Object> pptMap = new HashMap<>();
        pptMap.put("language", language);
        pptMap.put("content", content);
        // The reporter sent here comes from SPUtils, not from the REPORTER Intent extra stored in
        // the field.
        pptMap.put("reporter", SPUtils.getPptReporter());
        pptMap.put("tiradeType", tiradeType);
        pptMap.put("templateId", selectedTemplate.getId());
        String pptMapJson = GsonUtils.beanToJson(pptMap);

        ApiClient2.request(this, "1078", pptMapJson, 0, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                submitting = false;
                dismissLoading();
                Logger.debug(GsonUtils.beanToJson(result));
                // 先按动态错误结构解析
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    String message = json.optString("message");
                    if (code == 200) {
                        Intent intent = new Intent();
                        intent.setClass(SelectTemplateActivity.this, MyWorkActivity.class);
                        startActivity(intent);
                        showToast("任务创建成功，请稍后刷新列表");
                        Utils.saveUsedTemp(selectedTemplate);
                        finish();
                        return;
                    } else {
                        if (!StringUtil.isEmpty(message)) {
                            showToast(message);
                            return;
                        }
                    }
                } catch (Exception e) {
                    Logger.error("requestSubmitAsyncPptTask parse failed: " + e.getMessage());
                }

                // 正常结构解析
                Type type = new TypeToken<BaseNetListBean<ListPptTemplateItemBean>>() {}.getType();
                BaseNetListBean<ListPptTemplateItemBean> resultBaseNetListBean = GsonUtils.buildGson().fromJson(result, type);
                // Success follows the same steps as above: open MyWorkActivity, save the template
                // as recently used, then finish.
                if (resultBaseNetListBean != null && resultBaseNetListBean.getCode() == 200) {
                    Intent intent = new Intent();
                    intent.setClass(SelectTemplateActivity.this, MyWorkActivity.class);
                    startActivity(intent);
                    showToast("任务创建成功，请稍后刷新列表");
                    Utils.saveUsedTemp(selectedTemplate);
                    finish();
                } else {
                    if (resultBaseNetListBean != null && !StringUtil.isEmpty(resultBaseNetListBean.getMessage())) {
                        showToast(resultBaseNetListBean.getMessage());
                    } else {
                        // Used when the response cannot be read or carries no message text.
                        showToast("提交失败，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                submitting = false;
                showToast(errorMsg);
                dismissLoading();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                submitting = false;
                dismissLoading();
                showToast(errorMsg);
            }

            // This failure variant carries a list of rejected words. The toast shows the first
            // one, and the generic sensitive-word message is used if formatting throws.
            @Override
            public void onFailed(String errorCode, List<String> stringList) {
                submitting = false;
                dismissLoading();
                Logger.debug(String.valueOf(stringList));
                try {
                    showToast(String.format("请检查敏感词[%s]", stringList.get(0)));
                } catch (Exception e) {
                    showToast("请检查敏感词");
                }
            }
        });
    }

}
