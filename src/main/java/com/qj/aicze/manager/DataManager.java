/*
 * Holds, as one process-wide instance, the option lists that screens show and the results of
 * several server lookups, so that each is built or fetched once and then reused. Synchronous
 * getters either build a fresh list on every call, or fill a field the first time they find it
 * empty and return that same list afterwards. The request methods post through ApiClient2, parse
 * the reply with Gson, store the result in a field or in a map keyed by the request's content or
 * type, and report through a ResultCallback. A cache hit calls back at once, before the method
 * returns. Several getters share one field, so the order of calls decides what those lists
 * contain.
 */
package com.qj.aicze.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.network.bean.AICopyWritingStyleScaleExample;
import com.qj.aicze.network.bean.AiDrawInfo2;
import com.qj.aicze.network.bean.BaseDataResultBean;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.BaseNetListBean2;
import com.qj.aicze.network.bean.Comment;
import com.qj.aicze.network.bean.CreativeAvatarStyleBean;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.GoodMixedeSampleInfoRsp;
import com.qj.aicze.network.bean.HomeExampleResult;
import com.qj.aicze.network.bean.MakeMoneyStrategyBean;
import com.qj.aicze.network.bean.MarketStyleAndBgsResult;
import com.qj.aicze.network.bean.MaterialTypeBean;
import com.qj.aicze.network.bean.ModelInfo;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.network.bean.PhotoSingingDataRsp;
import com.qj.aicze.network.bean.PortraitAndIDCardsResult;
import com.qj.aicze.network.bean.PyExampleBean;
import com.qj.aicze.network.bean.Resolution2;
import com.qj.aicze.network.bean.SizeItem;
import com.qj.aicze.network.bean.SubTitlesAnimation;
import com.qj.aicze.network.bean.SzrAiCreateStyleExampleItem;
import com.qj.aicze.network.bean.SzrAiCreateWenbenExampleItem;
import com.qj.aicze.network.bean.SzrCreateWayDataItem;
import com.qj.aicze.network.bean.SzrDataItem;
import com.qj.aicze.network.bean.SzrVideoSetData;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.TextColorStyle;
import com.qj.aicze.network.bean.VideoBackdropBean;
import com.qj.aicze.network.bean.VideoTextExampleBean;
import com.qj.aicze.network.bean.VideoVfxTypeBeans;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.network.bean.draw.IDCardReplacementBean;
import com.qj.aicze.callback.ActivityCallback;
import com.qj.aicze.mixin.MainThreadScheduler;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.StringUtil;
import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything is reached through getInstance(), and the instance is never released. Every list, map
 * and field below therefore lives as long as the process and is shared by all callers that hold a
 * returned reference.
 */
public class DataManager implements ActivityCallback, MainThreadScheduler {

    /**
     * Filled by getTextColorStyles only while empty. The returned list is this field itself, so an
     * element changed by one caller is seen by every later caller.
     */
    private List<TextColorStyle> textColorStyles = new ArrayList<>();
    /**
     * 视频比例
     */
    private List<TextBean> videoRatios;
    /**
     * 裁剪比例
     */
    private List<TextBean> cropRatios;
    /**
     * 首页菜单
     */
    private List<TextBean> homeMenus = new ArrayList<>();
    /**
     * 热门工具
     */
    private List<TextBean> hotTools = new ArrayList<>();
    /**
     * 首页工具
     */
    private List<TextBean> homeTools = new ArrayList<>();

    /**
     * Replaced wholesale by requestMakeMoneyStrategies with the server's list. While this holds an
     * empty list, the next request goes back to the server instead of answering from memory.
     */
    private List<MakeMoneyStrategyBean> makeMoneyStrategies = new ArrayList<>();
    /**
     * Cleared and refilled on every successful requestModelList reply. It is then handed to the
     * callback as this same object, so a list received earlier changes under its holder when a
     * later request completes.
     */
    private final List<ModelInfo> modelList = new ArrayList<>();
    /**
     * getDefaultModelList empties this list and refills it with five newly built entries on each
     * call. requestModelList copies those elements into modelList when the server yields nothing
     * usable.
     */
    private final List<ModelInfo> defaultModels = new ArrayList<>();
    /**
     * These final lists are filled by their getters the first time they are found empty and are
     * returned as-is afterwards. toolMenus and textTypeItems differ: their getters clear and
     * rebuild them on every call.
     */
    private final List<TextBean> textToolTypes = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<TextBean> imageTools = new ArrayList<>();
    private final List<TextBean> toolMenus = new ArrayList<>();
    private final List<TextBean> audioTools = new ArrayList<>();
    private final List<TextBean> aiToolItems = new ArrayList<>();
    private final List<TextBean> modelStyles = new ArrayList<>();
    private final List<TextBean> promoTypes = new ArrayList<>();
    private final List<TextBean> placeholderItems = new ArrayList<>();
    /**
     * A fixed public array of twenty notice strings with masked IDs. It is public and non-final,
     * so any caller can replace the reference or overwrite an element, and every later reader sees
     * that change.
     */
    public String[] memberNotices = new String[]{"ID：16****78刚刚开通了终身会员",

            "ID：89****24  5分钟前开通了月度会员",

            "ID：53****59  24分钟前开通了年度会员",

            "ID：46****03  36分钟前开通了终身会员",

            "ID：48****92  刚刚开通了终身会员",

            "ID：73****13  43分钟前开通了月度会员",

            "ID：46****03  2小时前开通了年度会员",

            "ID：69****57  刚刚开通了终身会员",

            "ID：83****26  三小时前开通了年度会员",

            "ID：44****52  59分钟前开通了终身会员",

            "ID：80****54  4小时前开通了月度会员",

            "ID：19****26  23分钟前开通了终身会员",

            "ID：35****11  33分钟前开通了终身会员",

            "ID：14****52  35分钟前开通了月度会员",

            "ID：16****56  5小时前前开通了终身会员",

            "ID：88****23  8分钟前开通了终身会员", "ID：63****59  19分钟前开通了年度会员", "ID：13****72  28分钟前开通了月度会员",


            "ID：85****70  30分钟前开通了月度会员",

            "ID：15****43  27分钟前开通了终身会员"};
    /**
     * Set by getPaintingStyles. An empty or null reply stores an empty list, and the next
     * getPaintingStyles call asks the server again.
     */
    private List<PaintingStyleBean> paintingStyles = new ArrayList<>();
    /**
     * Replaced by requestPortraitIdCards with the reply's data, or an empty list when it has none.
     * While it stays empty, every call to that method makes a new request.
     */
    private List<PortraitAndIDCardsResult> portraitIdCards = new ArrayList<>();
    /**
     * Holds the template list fetched by requestIdPhotoTemplates. It works like portraitIdCards
     * but is filled from a separate request.
     */
    private List<PortraitAndIDCardsResult> idPhotoTemplates = new ArrayList<>();
    /**
     * Null until the first getResolutionList call, which builds it. It is rebuilt only if it is
     * found null or empty.
     */
    private List<Resolution2> resolutionList;
    /**
     * Null means the effect types have not been fetched yet. requestVideoVfxTypes sets it from the
     * reply's data, and a null data value leaves it null, so the next call requests again.
     */
    private VideoVfxTypeBeans videoVfxTypes;
    private List<TextBean> videoRatioList;
    /**
     * Written by requestCopyWritingStyleScale on each successful reply before the callback runs.
     * Nothing in this class reads it back to skip a request.
     */
    private AICopyWritingStyleScaleExample copyWritingStyleScale;
    /**
     * Public, static and non-final, so the tag string can be reassigned by any code.
     */
    public static String TAG = "DataManager";
    /**
     * The only instance once created. It is assigned inside the synchronized block of
     * getInstance().
     */
    private static DataManager instance;
    /**
     * Package-private. requestHomeExamples sends its request only while this list is empty and
     * otherwise returns the list directly.
     */
    List<HomeExampleResult> homeExamples = new ArrayList<>();
    private List<VideoTextExampleBean> videoTextExamples = new ArrayList<>();
    /**
     * Maps a photo-singing type string to its parsed reply. A key whose value is null is treated
     * as absent, so that type is requested again.
     */
    private HashMap<String, PhotoSingingDataRsp> photoSingingCache = new HashMap<>();
    /**
     * Cleared and refilled on every getSubtitleAnimations call, so it always holds the same four
     * entries after that call.
     */
    private List<SubTitlesAnimation> subtitleAnimations = new ArrayList<>();
    private List<SzrCreateWayDataItem> createWays = new ArrayList<>();
    private List<TextBean> copywritingCategories = new ArrayList<>();
    /**
     * Holds the most recently fetched backdrop result, whatever its content type. The per-type
     * results live in videoBackdropCache.
     */
    private BaseDataResultBean<VideoBackdropBean> videoBackdropResult = null;
    /**
     * Maps a backdrop content type to its result. Only replies with code 0 are stored here.
     */
    private HashMap<String, BaseDataResultBean<VideoBackdropBean>> videoBackdropCache = new HashMap<>();
    /**
     * requestServerPath and requestStringByType both use this one map. A key stored by either
     * method is therefore returned by the other for that same key, without any request being made.
     */
    private HashMap<String, String> serverPathCache = new HashMap<>();
    /**
     * Maps a painting-style request type to a non-empty style list. requestPaintingStylesByType
     * removes a type's entry when that type's reply comes back empty.
     */
    private HashMap<String, List<PaintingStyleBean>> paintingStyleCache = new HashMap<>();
    /**
     * Keyed only by the caller's key, not by the request parameters. Two calls with the same key
     * but different parameters both get the first stored result.
     */
    private HashMap<String, MarketStyleAndBgsResult> marketStyleCache = new HashMap<>();
    /**
     * Replaced by requestIdCardReplacements with the reply's category list, or an empty list when
     * it has none. While it is empty, each call makes a request.
     */
    private List<IDCardReplacementBean.Category> idCardCategories = new ArrayList<>();
    /**
     * Filled with three default setting rows by getSzrVideoSets while empty. clearSzrVideoSets
     * empties it so that the next get rebuilds the defaults.
     */
    private List<SzrVideoSetData> szrVideoSets = new ArrayList<>();
    /**
     * This class never fills this list. getSzrDataItems hands out the list itself, so whatever any
     * holder adds is visible to all, until clearSzrDataItems empties it.
     */
    private List<SzrDataItem> szrDataItems = new ArrayList<>();
    private List<SzrAiCreateStyleExampleItem> styleExamples = new ArrayList<>();
    private List<SzrAiCreateWenbenExampleItem> wenbenExamples = new ArrayList<>();
    /**
     * Filled once from a JSON file by loadPyExamples. It stays empty if the file is missing or
     * parses to nothing, so the next call tries the read again.
     */
    private List<PyExampleBean> pyExamples = new ArrayList<>();

    /**
     * Like the lists above, these are filled by their getters. textTypeItems is rebuilt on every
     * call, while docCreateWays and articleTitles are filled only while empty.
     */
    private final List<TextBean> docCreateWays = new ArrayList<>();
    private final List<TextBean> textTypeItems = new ArrayList<>();
    private final List<TextBean> articleTitles = new ArrayList<>();


    /**
     * Private, so instances come only from getInstance().
     */
    private DataManager() {
    }

    /**
     * 获取DataManager单例实例
     *
     * @return DataManager实例
     */
    public static DataManager getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check runs
        // under the class lock and stops a second thread, which also passed the outer check, from
        // constructing another instance.
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取AI工具列表
     *
     * @return AI工具列表
     */
    public List<TextBean> getAiToolList() {
        // Filled with two entries, ids 1 and 2, the first time it is found empty. Later calls
        // return the same list without adding anything.
        if (aiToolItems.isEmpty()) {
            aiToolItems.add(new TextBean(1, "AI对话", R.mipmap.ic_tools_ai_dialogue));
            aiToolItems.add(new TextBean(2, "推文教程", R.mipmap.ic_tools_twjc));
        }
        return aiToolItems;
    }

    /**
     * 获取数字人数据项列表
     *
     * @return 数字人数据项列表
     */
    public List<SzrDataItem> getSzrDataItems() {
        return szrDataItems;
    }

    /**
     * 获取文档创建方式列表
     *
     * @return 文档创建方式列表
     */
    public List<TextBean> getDocCreateWays() {
        // Filled once with four entries whose ids 0 to 3 match their position in the list, so
        // index and id can be used interchangeably here.
        if (docCreateWays.isEmpty()) {
            docCreateWays.add(new TextBean(0, "文档生成", R.mipmap.ic_home_other_to_ppt_way_00));
            docCreateWays.add(new TextBean(1, "文本生成", R.mipmap.ic_home_other_to_ppt_way_01));
            docCreateWays.add(new TextBean(2, "大纲生成", R.mipmap.ic_home_other_to_ppt_way_02));
            docCreateWays.add(new TextBean(3, "链接生成", R.mipmap.ic_home_other_to_ppt_way_03));
        }
        return docCreateWays;
    }

    /**
     * 请求模型列表数据；配置了模型编码时按编码过滤，失败或结果为空时使用默认列表
     */
    public void requestModelList(ResultCallback<List<ModelInfo>> callback) {
        // Posts an empty JSON body. Whatever the outcome, the callback always receives a non-empty
        // list through onSuccess; onError is never called.
        ApiClient2.postJson(BaseApplication.getInstance(), "1240", "", new ApiCallback() {
            @Override
            public void onFailed(String error) {
                if (callback != null) {
                    // A failed request still reports success, with the five default models.
                    // Callers cannot tell a failure from a server that actually returned those
                    // models.
                    callback.onSuccess(getDefaultModelList());
                }
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // Parsed with a plain Gson instance rather than GsonUtils.buildGson(). Only the
                // items array of the reply is read, through PptModelListResult.
                PptModelListResult result = gson.fromJson(response, PptModelListResult.class);
                // Cleared before filling so the list holds only this reply's items. Without this,
                // items from earlier replies would pile up in the list.
                modelList.clear();
                if (result != null && result.items != null) {
                    // With no model ids configured, every item the server sent is kept, in the
                    // server's order.
                    if (StringUtil.isEmpty(ConfigManager.getInstance().getModelIds())) {
                        modelList.addAll(result.items);
                    } else {
                        // Configured ids are split on commas and trimmed. For example, "x1, x2"
                        // becomes ["x1","x2"], and only items whose code equals one of those
                        // strings survive, still in server order.
                        List<String> modelIds = splitIds(ConfigManager.getInstance().getModelIds());
                        for (com.qj.aicze.network.bean.ModelInfo item : result.items) {
                            // Items that are null or have a null code are skipped. Matching is
                            // exact and case-sensitive string equality against the trimmed ids.
                            if (item != null && item.code != null && modelIds.contains(item.code)) {
                                modelList.add(item);
                            }
                        }
                    }
                }
                // If the reply was null, had no items, or no item matched the configured ids, the
                // defaults are copied in. The callback therefore never receives an empty list.
                if (modelList.isEmpty()) {
                    modelList.addAll(getDefaultModelList());
                }
                if (callback != null) {
                    // The callback gets the modelList field itself rather than a copy.
                    callback.onSuccess(modelList);
                }
            }
        });
    }

    /**
     * 获取评论列表
     *
     * @return 评论列表
     */
    public List<Comment> getCommentList() {
        // Three fixed comments are added on the first call. The same list object is returned
        // afterwards, so changes a caller makes to it persist.
        if (comments.isEmpty()) {
            comments.add(new Comment(3, 1194728L, "https://assets.example/file/tuiwen/resource/avatar/image.png", "这软件太牛了，完全超出我的想象！", 5.0F, false));
            comments.add(new Comment(4, 1238945L, "https://assets.example/file/tuiwen/resource/avatar/image.png", "必须安利一下这个小程序，写文案从来没这么轻松过，脑洞大开", 5.0F, false));
            comments.add(new Comment(5, 1123580L, "https://assets.example/file/tuiwen/resource/avatar/image.png", "生成速度超快，几乎是秒出结果，完全不耽误事。", 5.0F, true));
        }
        return comments;
    }

    /**
     * 获取示例歌曲列表
     *
     * @return 示例歌曲列表
     */
    public List<ExampleBean> getExampleSongs() {
        // Builds a new three-entry list on every call, in a fixed order: the original track, its
        // vocals-only version, then its accompaniment-only version.
        List<ExampleBean> list = new ArrayList<>();

        ExampleBean exampleBean = new ExampleBean();

        exampleBean.content = "原曲 - My Heart Will Go On";
        exampleBean.exampleUrl = "https://cdn-a.example/file/tuiwen/resource/separation/20250320154707709.mp3";

        ExampleBean exampleBean2 = new ExampleBean();
        exampleBean2.content = "人声 - My Heart Will Go On";
        exampleBean2.exampleUrl = "https://cdn-a.example/file/tuiwen/resource/separation/vocals.mp3";

        ExampleBean exampleBean3 = new ExampleBean();
        exampleBean3.content = "伴奏 - My Heart Will Go On";
        exampleBean3.exampleUrl = "https://cdn-a.example/file/tuiwen/resource/separation/no_vocals.mp3";
        list.add(exampleBean);
        list.add(exampleBean2);
        list.add(exampleBean3);
        return list;
    }

    /**
     * 请求文案风格尺度示例数据
     */
    public void requestCopyWritingStyleScale(ResultCallback<AICopyWritingStyleScaleExample> callback) {
        // The content value selects which data set the endpoint returns. requestCopyWritingStyles
        // and requestVideoVfxTypes post to the same endpoint with their own content keys.
        Map<String, Object> map = new HashMap<>();

        map.put("content", "twToImgStyle");

        // No onFailed is overridden, so on failure the caller's callback is never invoked.
        ApiClient2.postJson(BaseApplication.getInstance(), "1185", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                BaseNetBean<AICopyWritingStyleScaleExample> baseBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<AICopyWritingStyleScaleExample>>() {
                }.getType());
                // The data is stored in the field first, then passed on. A reply whose data is
                // null stores null and delivers null to the callback.
                copyWritingStyleScale = baseBean.getData();
                if (callback != null) {
                    callback.onSuccess(copyWritingStyleScale);
                }
            }
        });

    }

    /**
     * 获取素材来源标签页列表
     *
     * @return 素材来源标签页列表
     */
    public List<TextBean> getVideoMaterialTabs() {
        // Returns a new list on each call. The third constructor argument is true for the
        // AI-drawing and video-material tabs and false for the two album tabs.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("AI绘画", 0, true));
        list.add(new TextBean("视频素材", 1, true));
        list.add(new TextBean("相册视频", 2, false));
        list.add(new TextBean("相册图片", 3, false));
        return list;
    }

    /**
     * 获取默认的模型列表数据
     * <p>
     * 该方法返回五个预定义的AI模型，包括默认模型、DeepSeek、豆包、文心一言和智谱清言。
     * 每个模型都有唯一的ID、编码、名称、图标URL和功能描述。
     *
     * @return 默认的模型列表
     */
    public List<ModelInfo> getDefaultModelList() {

        // Five new ModelInfo objects are built on every call. Instances a caller received earlier
        // are therefore no longer elements of the list after the next call.
        ModelInfo modelInfo1 = new ModelInfo();
        modelInfo1.id = "1";
        modelInfo1.icon = "https://cdn-b.example/iflytts/Assets/ppt/ai_models/default1.png";
        modelInfo1.code = "10001";
        modelInfo1.name = "默认";
        modelInfo1.desc = "智能选择：自动调用适合模型生成PPT，满足多场景需求";

        ModelInfo modelInfo2 = new ModelInfo();
        modelInfo2.id = "2";
        modelInfo2.icon = "https://cdn-b.example/iflytts/Assets/ppt/ai_models/deepseek.png";
        modelInfo2.code = "10002";
        modelInfo2.name = "DeepSeek";
        modelInfo2.desc = "大纲层级清晰，能精准提炼核心论点，避免冗余内容，适配专业场景需求";

        ModelInfo modelInfo3 = new ModelInfo();
        modelInfo3.id = "3";
        modelInfo3.icon = "https://cdn-b.example/iflytts/Assets/ppt/ai_models/doubao.png";
        modelInfo3.code = "10003";
        modelInfo3.name = "豆包";
        modelInfo3.desc = "适合营销策划、新媒体运营类PPT，可提供创意标题，%n热点话题与社交传播框架";

        ModelInfo modelInfo4 = new ModelInfo();
        modelInfo4.id = "4";
        modelInfo4.icon = "https://cdn-b.example/iflytts/Assets/ppt/ai_models/wxyy.png";
        modelInfo4.code = "10004";
        modelInfo4.name = "文心一言";
        modelInfo4.desc = "适合政府报告、教育培训类正式场合PPT，减少后期%n文字润色工作量";

        ModelInfo modelInfo5 = new ModelInfo();
        modelInfo5.id = "5";
        modelInfo5.icon = "https://cdn-b.example/iflytts/Assets/ppt/ai_models/zpqy.png";
        modelInfo5.code = "10005";
        modelInfo5.name = "智谱清言";
        modelInfo5.desc = "强调逻辑推理与结构化输出，适合学术汇报或技术文%n档类PPT";
        // Clearing before adding keeps the list at exactly five entries however often this runs.
        // Without it, each call would append another five.
        defaultModels.clear();
        defaultModels.add(modelInfo1);
        defaultModels.add(modelInfo2);
        defaultModels.add(modelInfo3);
        defaultModels.add(modelInfo4);
        defaultModels.add(modelInfo5);
        return defaultModels;
    }

    /**
     * 获取文案分类列表
     *
     * @return List<TextBean>
     */
    public List<TextBean> getCopywritingCategories() {
        // Ten categories with ids 0 to 9 in list order are added once. Each entry has a title, a
        // subtitle and an icon.
        if (copywritingCategories.isEmpty()) {
            copywritingCategories.add(new TextBean(0, "学习教育", "知识干货，成长学习", R.mipmap.icon_copywriting_pic_00));
            copywritingCategories.add(new TextBean(1, "生活小记", "记录美好点滴生活", R.mipmap.icon_copywriting_pic_01));
            copywritingCategories.add(new TextBean(2, "健康养生", "科学养生，守护健康", R.mipmap.icon_copywriting_pic_02));
            copywritingCategories.add(new TextBean(3, "旅游攻略", "发现世界的美好", R.mipmap.icon_copywriting_pic_03));
            copywritingCategories.add(new TextBean(4, "电影解说", "深度解析，影视魅力", R.mipmap.icon_copywriting_pic_04));
            copywritingCategories.add(new TextBean(5, "恋爱指南", "情感升温，甜蜜温暖", R.mipmap.icon_copywriting_pic_05));
            copywritingCategories.add(new TextBean(6, "社会热点", "洞察热点，深度剖析", R.mipmap.icon_copywriting_pic_06));
            copywritingCategories.add(new TextBean(7, "带货文案", "吸引眼球，提升转化", R.mipmap.icon_copywriting_pic_07));
            copywritingCategories.add(new TextBean(8, "宠物日常", "记录与爱宠温馨时刻", R.mipmap.icon_copywriting_pic_08));
            copywritingCategories.add(new TextBean(9, "情感关系", "温暖治愈的情感文案", R.mipmap.icon_copywriting_pic_09));
        }
        return copywritingCategories;
    }

    /**
     * 获取视频格式选项
     *
     * @return 视频格式选项列表
     */
    public List<TextBean> getVideoFormats() {
        // A new list on every call, so callers may change their copy freely. Ids run 1 to 4.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "MP4"));
        list.add(new TextBean(2, "AVI"));
        list.add(new TextBean(3, "FLV"));
        list.add(new TextBean(4, "MOV"));
        return list;
    }

    /**
     * 获取空的文本数据列表
     *
     * @return 空的文本数据列表
     */
    public List<TextBean> getEmptyTextBeans() {
        // Returns a new, empty, mutable ArrayList on each call, never a shared one.
        return new ArrayList<>();
    }

    /**
     * 根据内容请求文案风格尺度
     *
     * @param content  请求内容
     * @param callback 结果回调，用于处理请求结果
     */
    public void requestCopyWritingByContent(String content, ResultCallback<AICopyWritingStyleScaleExample> callback) {
        // The caller chooses the content key. The result is neither cached nor stored in a field,
        // and failures are not reported to the callback.
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        ApiClient2.postJson(BaseApplication.getInstance(), "1185", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                BaseNetBean<AICopyWritingStyleScaleExample> baseBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<AICopyWritingStyleScaleExample>>() {
                }.getType());
                if (callback != null) {
                    callback.onSuccess(baseBean.getData());
                }
            }
        });

    }

    /**
     * 请求服务器路径，结果按键缓存
     *
     * @param content  缓存键
     * @param map      请求参数
     * @param callback 数据请求结果回调
     */
    public void requestServerPath(Context context, String content, HashMap<String, Object> map, ResultCallback<String> callback) {
        // A non-null cached path is answered synchronously, and no request is sent. A key stored
        // with a null value counts as a miss.
        if (serverPathCache.get(content) != null) {
            if (callback != null) {
                callback.onSuccess(serverPathCache.get(content));
            }
            return;
        }
        // Sent with postMap, unlike the postJson calls elsewhere in this class. The map is passed
        // exactly as the caller built it.
        ApiClient2.postMap(context, "13005", map, new ApiCallback() {
            @Override
            public void onFailed(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(String response) {
                BaseNetBean<WorkTaskBean3> bean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<WorkTaskBean3>>() {
                }.getType());
                // A reply that fails to parse, or that has no data, is reported through onError
                // with a fixed message. Nothing is cached in that case.
                if (bean != null && bean.getData() != null) {
                    String serverPath = bean.getData().getServerPath();
                    if (callback != null) {
                        // The path is cached only when a callback is present. A null
                        // getServerPath() is stored as null, so the next call for this key
                        // requests again.
                        serverPathCache.put(content, serverPath);
                        callback.onSuccess(serverPath);
                    }
                } else if (callback != null) {
                    callback.onError("数据为空");
                }
            }
        });
    }

    /**
     * 获取视频比例列表
     *
     * @return 视频比例列表
     */
    public List<TextBean> getVideoRatios() {

        // Built on the first call, or whenever it is found null or empty. Otherwise the same list
        // is returned.
        if (videoRatios != null && !videoRatios.isEmpty()) {
            return videoRatios;
        }
        videoRatios = new ArrayList<>();
        // Each entry holds an id, a label, an icon, width divided by height as a float (9/16 gives
        // 0.5625), and a width-x-height pixel string. Ids are not in list order: 16:9 is second
        // but has id 4.
        videoRatios.add(new TextBean(1, "9:16", R.mipmap.ic_video_ratio00, 9.0f / 16.0f, "720x1280"));
        videoRatios.add(new TextBean(4, "16:9", R.mipmap.ic_video_ratio01, 16.0f / 9.0f, "1280x720"));
        videoRatios.add(new TextBean(2, "1:1", R.mipmap.ic_video_ratio02, 1.0f, "720x720"));
        videoRatios.add(new TextBean(3, "3:4", R.mipmap.ic_video_ratio03, 3.0f / 4.0f, "768x1024"));
        videoRatios.add(new TextBean(5, "4:3", R.mipmap.ic_video_ratio04, 4.0f / 3.0f, "1024x768"));
        return videoRatios;
    }

    /**
     * 获取画面示例列表
     *
     * @return 画面示例列表
     */
    public List<TextBean> getScreenExamples() {
        // Five entries, each with its own new list from getCharacterPresets. The first and last
        // entries carry the same placeholder texts, and the middle ones grow a sample line step by
        // step.
        List<TextBean> list = new ArrayList<>();

        list.add(new TextBean(1, "画面", "台词", "提示词", getCharacterPresets()));
        list.add(new TextBean(2, "画面", "我用五年的时间", "傅思安", getCharacterPresets()));
        list.add(new TextBean(3, "画面", "我用五年的时间，从傅思安的女朋友变成了他的妻子", "傅思安，婚姻问题", getCharacterPresets()));
        list.add(new TextBean(4, "画面", "我用五年的时间，从傅思安的女朋友变成了他的妻子，可是他不爱我。", "傅思安，婚姻问题，情感纠葛", getCharacterPresets()));
        list.add(new TextBean(5, "画面", "台词", "提示词", getCharacterPresets()));
        return list;
    }

    /**
     * 获取视频比例基础列表
     *
     * @return 视频比例基础列表
     */
    public List<TextBean> getVideoRatioBasic() {
        // A three-ratio subset. Its ids and pixel strings match the entries of getVideoRatios with
        // the same label.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "9:16", R.drawable.shape_video_radio1, 9.0f / 16.0f, "720x1280"));
        list.add(new TextBean(2, "1:1", R.drawable.shape_video_radio3, 1.0f, "720x720"));
        list.add(new TextBean(3, "3:4", R.drawable.shape_video_radio4, 3.0f / 4.0f, "768x1024"));
        return list;
    }

    /**
     * 获取AI脚本类型列表
     *
     * @return AI脚本类型列表
     */
    public List<TextBean> getAiScriptTypes() {
        // A new list of six script types, ids 1 to 6, on every call.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "影视解说", R.mipmap.icon_ai_script1));
        list.add(new TextBean(2, "情感语录", R.mipmap.icon_ai_script2));
        list.add(new TextBean(3, "励志鸡汤", R.mipmap.icon_ai_script3));
        list.add(new TextBean(4, "带货文案", R.mipmap.icon_ai_script4));
        list.add(new TextBean(5, "讲解文案", R.mipmap.icon_ai_script5));
        list.add(new TextBean(6, "恋爱指导", R.mipmap.icon_ai_script6));
        return list;
    }

    /**
     * 获取热门工具列表
     *
     * @return 热门工具列表
     */
    public List<TextBean> getHotTools() {
        if (hotTools.isEmpty()) {
            hotTools.add(new TextBean(1, "AI证件照", R.mipmap.ic_hot_tools_17));
            hotTools.add(new TextBean(2, "文案提取", R.mipmap.ic_hot_tools_02));
            hotTools.add(new TextBean(3, "图生视频", R.mipmap.icon_home_img_to_video));
            hotTools.add(new TextBean(4, "照片跳舞", R.mipmap.icon_home_img_to_dancing));
            hotTools.add(new TextBean(5, "视频加字幕", R.mipmap.ic_hot_tools_20));
            hotTools.add(new TextBean(6, "文案创作", R.mipmap.ic_hot_tools_10));
            hotTools.add(new TextBean(7, "视频去字幕", R.mipmap.ic_hot_tools_06));
            // Both configuration flags are read only when the list is first filled, and a later
            // change is not reflected. Hidden entries shift the positions of the items after them,
            // so identify tools by id, not by index.
            if (!ConfigManager.getInstance().isWatermarkFree()) {
                hotTools.add(new TextBean(8, "去水印", R.mipmap.ic_hot_tools_04));
            }
            // Id 17 is placed between ids 7 and 9, so list order does not follow the ids.
            hotTools.add(new TextBean(17, "情感推文", R.mipmap.ic_tools_gdtw));
            hotTools.add(new TextBean(9, "表情包推文", R.mipmap.ic_hot_tools_15));
            if (!ConfigManager.getInstance().isChatTweetHidden()) {
                hotTools.add(new TextBean(10, "聊天推文", R.mipmap.ic_tools_lttw));
            }
            hotTools.add(new TextBean(11, "滚动推文", R.mipmap.ic_tools_gdtw));
            hotTools.add(new TextBean(12, "豪车视频", R.mipmap.ic_luxury_car));
            hotTools.add(new TextBean(13, "文章提取", R.mipmap.ic_hot_tools_03));
            hotTools.add(new TextBean(14, "提词器", R.mipmap.icon_tools_telemper));
            hotTools.add(new TextBean(15, "视频拼接", R.mipmap.ic_tools_sppj2));
            hotTools.add(new TextBean(16, "推文教程", R.mipmap.ic_hot_tools_08));
        }
        return hotTools;
    }

    /**
     * 获取音频格式选项
     *
     * @return 音频格式选项列表
     */
    public List<TextBean> getAudioFormats() {
        // A new list of six format names on each call. Each entry is built with only its text.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("mp3"));
        list.add(new TextBean("aac"));
        list.add(new TextBean("mov"));
        list.add(new TextBean("flac"));
        list.add(new TextBean("m4a"));
        list.add(new TextBean("wma"));
        return list;
    }

    /**
     * 根据类型获取分辨率选项
     *
     * @param type 分辨率类型，1表示壁纸，其他值表示头像
     * @return 分辨率选项列表
     */
    public List<AICopyWritingStyleScaleExample.ResolutionsBean> getResolutionsByType(int type) {
        // Type 1 yields two wallpaper entries, 576x1024 at 9:16 and 1024x576 at 16:9. Any other
        // value, such as 0 or 2, yields one square 1024x1024 entry. Pixel sizes are held as
        // strings.
        List<AICopyWritingStyleScaleExample.ResolutionsBean> list = new ArrayList<>();
        if (type == 1) {

            AICopyWritingStyleScaleExample.ResolutionsBean bean = new AICopyWritingStyleScaleExample.ResolutionsBean();
            bean.setName("手机壁纸");
            bean.setIcon("https://cdn-a.example/aiImg/template/tw/9%EF%BC%9A16.png");
            bean.setResolution("9:16");
            bean.setPixelW("576");
            bean.setPixelH("1024");


            AICopyWritingStyleScaleExample.ResolutionsBean bean2 = new AICopyWritingStyleScaleExample.ResolutionsBean();
            bean2.setName("电脑壁纸");
            bean2.setIcon("https://cdn-a.example/aiImg/template/tw/16：9.png");
            bean2.setResolution("16:9");
            bean2.setPixelW("1024");
            bean2.setPixelH("576");

            list.add(bean);
            list.add(bean2);


        } else {
            AICopyWritingStyleScaleExample.ResolutionsBean bean3 = new AICopyWritingStyleScaleExample.ResolutionsBean();
            bean3.setName("头像/正方形");
            bean3.setIcon("https://cdn-a.example/aiImg/template/tw/1%EF%BC%9A1.png");
            bean3.setResolution("1:1");
            bean3.setPixelW("1024");
            bean3.setPixelH("1024");
            list.add(bean3);
        }


        return list;
    }


    /**
     * 获取分辨率选项列表
     *
     * @return 分辨率选项列表
     */
    public List<Resolution2> getResolutionList() {
        // Built once and rebuilt only if found null or empty. Each entry holds a name, an icon and
        // width divided by height.
        if (resolutionList != null && !resolutionList.isEmpty()) {
            return resolutionList;
        }
        resolutionList = new ArrayList<>();
        // The free entry has the same icon and the same ratio of 1 as the 1:1 entry, so only the
        // name tells the two apart.
        resolutionList.add(new Resolution2("自由", "https://cdn-c.example/wx/tuiwen/res/shared/knei1oqsh81b1.png", 1f));
        resolutionList.add(new Resolution2("1:1", "https://cdn-c.example/wx/tuiwen/res/shared/knei1oqsh81b1.png", 1f));
        resolutionList.add(new Resolution2("3:4", "https://cdn-c.example/wx/tuiwen/res/shared/at8wp8t79l3b4.png", 3f / 4f));
        resolutionList.add(new Resolution2("9:16", "https://cdn-c.example/wx/tuiwen/res/shared/e4sa1glrwe9b16.png", 9f / 16f));
        return resolutionList;
    }

    /**
     * 获取图片工具列表
     *
     * @return 图片工具列表
     */
    public List<TextBean> getImageTools() {
        // Filled once. The ids 21, 22, 11, 12, 13 and 1 do not follow list order.
        if (imageTools.isEmpty()) {
            imageTools.add(new TextBean(21, "魔法消除", R.mipmap.icon_tools_clear));
            imageTools.add(new TextBean(22, "AI抠图", R.mipmap.icon_tools_ai_cuout));
            imageTools.add(new TextBean(11, "照片换底色", R.mipmap.icon_tools_pic_base_color));
            imageTools.add(new TextBean(12, "图片清晰化", R.mipmap.icon_tools_becomes_clearer));
            imageTools.add(new TextBean(13, "照片换装", R.mipmap.icon_tools_replacement));
            imageTools.add(new TextBean(1, "封面生成", R.mipmap.ic_tools_slfm));
        }
        return imageTools;
    }

    /**
     * 获取群体类型列表
     *
     * @return 群体类型列表
     */
    public List<TextBean> getCrowdTypes() {
        // The last entry uses id -999, outside the sequential ids 1 to 5. The second text of every
        // entry is empty.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "上班族", ""));
        list.add(new TextBean(2, "大众", ""));
        list.add(new TextBean(3, "宝妈", ""));
        list.add(new TextBean(4, "贵妇", ""));
        list.add(new TextBean(5, "学生", ""));
        list.add(new TextBean(-999, "其他群体", ""));
        return list;
    }

    /**
     * 根据分辨率查找对应的TextBean
     *
     * @param ratio 分辨率字符串
     * @return 对应的TextBean对象，如果未找到则返回第一个TextBean
     */
    public TextBean findTextBeanByResolution(String ratio) {
        // An empty or null argument falls back to the first element of getVideoRatios, the 9:16
        // entry.
        if (StringUtil.isEmpty(ratio)) {
            return getInstance().getVideoRatios().get(0);
        }
        List<TextBean> list = getInstance().getVideoRatios();
        for (TextBean textBean : list) {
            // The argument is compared with the pixel string, such as "1280x720", and not with the
            // label "16:9". For example, "1280x720" returns the id-4 entry, while "1920x1080"
            // matches nothing and falls to the first element.
            if (ratio.equals(textBean.resolution)) {
                return textBean;
            }
        }
        return list.get(0);
    }

    /**
     * 根据逗号分割模型ID字符串，并返回去除空格和空字符串的ID列表
     *
     * @param modelIds 包含模型ID的字符串，使用逗号分隔
     * @return 返回一个包含去除空格和空字符串的ID列表
     */
    public List<String> splitIds(String modelIds) {
        // A null or empty input returns a new empty list. For example, " a, ,b " splits into three
        // parts, trims them to "a", "" and "b", and yields ["a","b"].
        List<String> ids = new ArrayList<>();
        if (modelIds == null || modelIds.isEmpty()) {
            return ids;
        }
        String[] split = modelIds.split(",");
        for (String e : split) {
            String trimmedId = e.trim();
            // Every trimmed part is logged, including empty ones that are then dropped.
            Log.d("DataManager", "trimmedId: " + trimmedId);
            if (!trimmedId.isEmpty()) {
                ids.add(trimmedId);
            }
        }
        return ids;
    }

    /**
     * 清除SzrDataItem列表中的所有数据项
     */
    public void clearSzrDataItems() {
        // Empties the shared list in place. References already handed out by getSzrDataItems see
        // the list become empty.
        szrDataItems.clear();
    }

    /**
     * 获取绘画信息列表
     *
     * @return AiDrawInfo2列表，包含三项绘画信息
     */
    public List<AiDrawInfo2> getDrawInfos() {
        // Three fixed entries with negative string ids and local image resources. The list order
        // is -1, -3456, then -2.
        AiDrawInfo2 aiDrawInfo = new AiDrawInfo2();
        aiDrawInfo.setId("-1");
        aiDrawInfo.setImagepath(R.mipmap.icon_draw_wst);

        AiDrawInfo2 aiDrawInfo2 = new AiDrawInfo2();
        aiDrawInfo2.setId("-3456");
        aiDrawInfo2.setImagepath(R.mipmap.icon_ai_draw_item_bg);

        AiDrawInfo2 aiDrawInfo3 = new AiDrawInfo2();
        aiDrawInfo3.setId("-2");
        aiDrawInfo3.setImagepath(R.mipmap.icon_draw_tst);
        List<AiDrawInfo2> drawInfos = new ArrayList<>();

        drawInfos.add(aiDrawInfo);
        drawInfos.add(aiDrawInfo2);
        drawInfos.add(aiDrawInfo3);
        return drawInfos;
    }

    /**
     * 获取文字效果类型列表
     *
     * @return 文字效果类型列表，包含加装饰、加文字和风格化三种类型
     */
    public List<TextBean> getTextEffectTypes() {
        // A new list on each call. Each entry carries the same text in both string fields.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(0, "加装饰", "加装饰"));
        list.add(new TextBean(1, "加文字", "加文字"));
        list.add(new TextBean(2, "风格化", "风格化"));
        return list;
    }

    /**
     * 请求市场风格数据，根据给定的key和参数检索市场风格信息，并处理结果回调
     *
     * @param key      用于缓存和标识请求的唯一键
     * @param params   请求参数，包含风格查询所需的条件
     * @param callback 请求结果回调接口，用于处理成功或失败的情况
     */
    public void requestMarketStyles(String key, HashMap<String, String> params, ResultCallback<MarketStyleAndBgsResult> callback) {
        // A cached result answers at once without sending params. The cache lookup uses only the
        // caller's key.
        if (marketStyleCache.get(key) != null) {
            if (callback != null) {
                callback.onSuccess(marketStyleCache.get(key));
            }
            return;
        }
        ApiClient2.postJson(BaseApplication.getInstance(), "1227", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onFailed(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(String response) {
                // The whole reply is parsed as MarketStyleAndBgsResult, with no BaseNetBean
                // wrapper around it.
                MarketStyleAndBgsResult result = GsonUtils.buildGson().fromJson(response, new TypeToken<MarketStyleAndBgsResult>() {
                }.getType());
                // The result is cached only when both it and the callback are non-null. A call
                // without a callback sends the request but caches nothing.
                if (result != null && callback != null) {
                    marketStyleCache.put(key, result);
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 获取裁剪用的视频比例列表
     *
     * @return 视频比例裁剪选项列表
     */
    public List<TextBean> getVideoRatiosCrop() {
        // Same ratios, ids and pixel strings as getVideoRatios, but with crop icons, held in a
        // separate field.
        if (cropRatios != null && !cropRatios.isEmpty()) {
            return cropRatios;
        }
        cropRatios = new ArrayList<>();
        cropRatios.add(new TextBean(1, "9:16", R.mipmap.icon_crop_9_16, 9.0f / 16.0f, "720x1280"));
        cropRatios.add(new TextBean(4, "16:9", R.mipmap.icon_crop_16_9, 16.0f / 9.0f, "1280x720"));
        cropRatios.add(new TextBean(2, "1:1", R.mipmap.icon_crop_1_1, 1.0f, "720x720"));
        cropRatios.add(new TextBean(3, "3:4", R.mipmap.icon_crop_3_4, 3.0f / 4.0f, "768x1024"));
        cropRatios.add(new TextBean(5, "4:3", R.mipmap.icon_crop_4_3, 4.0f / 3.0f, "1024x768"));
        return cropRatios;
    }

    /**
     * 获取风格示例列表
     * 如果风格示例列表为空，则添加默认的风格示例项
     *
     * @return 风格示例列表，包含默认的风格示例项
     */
    public List<SzrAiCreateStyleExampleItem> getStyleExamples() {
        // Filled once with three styles. Only the first has its final flag set to true.
        if (styleExamples.isEmpty()) {
            styleExamples.add(new SzrAiCreateStyleExampleItem("0", "", "tongyong2", "通用", "https://cdn-c.example/wx/tuiwen/res/shared/kk8zgpro5oty.png", true));
            styleExamples.add(new SzrAiCreateStyleExampleItem("1", "portrait photography", "1000", "写实人物", "https://cdn-c.example/wx/tuiwen/res/shared/.eaokur17axsrw.png", false));
            styleExamples.add(new SzrAiCreateStyleExampleItem("4", "3d cartoon", "1003", "3D卡通", "https://cdn-c.example/wx/tuiwen/res/shared/t9hg043lia3dkt.png", false));
        }
        return styleExamples;
    }


    /**
     * 根据给定类型请求照片唱歌数据
     *
     * @param context  应用程序上下文
     * @param type     数据类型
     * @param callback 数据请求结果回调接口
     */
    public void requestPhotoSinging(Context context, String type, ResultCallback<PhotoSingingDataRsp> callback) {
        // A type with no cached reply, or a null one, triggers a request. Otherwise the cached
        // reply is returned synchronously.
        if (photoSingingCache.get(type) == null) {
            Map<String, Object> map = new HashMap<>();

            // The body carries the type under belongtype, plus a fixed apiversion value.
            map.put("belongtype", type);
            map.put("apiversion", "1");
            ApiClient2.postJson(context, "1244", GsonUtils.beanToJson(map), new ApiCallback() {
                @Override
                public void onFailed(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    PhotoSingingDataRsp photoSingingDataRsp = GsonUtils.jsonToBean(response, PhotoSingingDataRsp.class);

                    // The parsed reply is cached only when a callback exists. A null parse result
                    // is stored as null and so counts as a miss next time.
                    if (callback != null) {
                        photoSingingCache.put(type, photoSingingDataRsp);
                        callback.onSuccess(photoSingingDataRsp);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess(photoSingingCache.get(type));
            }
        }
    }

    /**
     * 获取视频比例列表
     *
     * @return 视频比例列表
     */
    public List<TextBean> getVideoRatioList() {
        // Holds the same five ratios as getVideoRatios in its own field. Changing one list does
        // not affect the other.
        if (videoRatioList != null && !videoRatioList.isEmpty()) {
            return videoRatioList;
        }
        videoRatioList = new ArrayList<>();
        videoRatioList.add(new TextBean(1, "9:16", R.mipmap.ic_video_ratio00, 9.0f / 16.0f, "720x1280"));
        videoRatioList.add(new TextBean(4, "16:9", R.mipmap.ic_video_ratio01, 16.0f / 9.0f, "1280x720"));
        videoRatioList.add(new TextBean(2, "1:1", R.mipmap.ic_video_ratio02, 1.0f, "720x720"));
        videoRatioList.add(new TextBean(3, "3:4", R.mipmap.ic_video_ratio03, 3.0f / 4.0f, "768x1024"));
        videoRatioList.add(new TextBean(5, "4:3", R.mipmap.ic_video_ratio04, 4.0f / 3.0f, "1024x768"));
        return videoRatioList;
    }

    /**
     * 根据类型获取文本样例列表
     *
     * @param type 文本样例的类型，1表示第一种类型，其他值表示另一种类型
     * @return 文本样例列表
     */
    public List<AICopyWritingStyleScaleExample.TextSamplesBean> getTextSamples(int type) {
        // Type 1 gives three samples with ratios 9:16, 9:16 and 16:9. Any other type gives three
        // samples that are all 1:1, matching the square option of getResolutionsByType.
        List<AICopyWritingStyleScaleExample.TextSamplesBean> list = new ArrayList<>();
        if (type == 1) {
            AICopyWritingStyleScaleExample.TextSamplesBean bean = new AICopyWritingStyleScaleExample.TextSamplesBean();
            bean.setName("幻彩猫咪");
            bean.setDesc("猫咪元素简笔画，简单，写实风，一套图，炫彩迷幻，艺术风，小众，美感");
            bean.setResolutionId("9:16");

            AICopyWritingStyleScaleExample.TextSamplesBean bean2 = new AICopyWritingStyleScaleExample.TextSamplesBean();
            bean2.setName("情侣壁纸");
            bean2.setDesc("水墨画融合穆夏风格，二次元情侣，花，水流与霓虹烟雾融合，烟雾缭绕，柔和线条，背景纯黑，水墨意境，梦幻，超现实主义，意识流，神秘，唯美，极致细腻，超清");
            bean2.setResolutionId("9:16");

            AICopyWritingStyleScaleExample.TextSamplesBean bean3 = new AICopyWritingStyleScaleExample.TextSamplesBean();
            bean3.setName("皮影戏");
            bean3.setDesc("超美丽梦幻，奇幻世界，童话，幽灵粒子，光谱光，一闪一闪，花卉，虚幻，皮影戏，唯美，暖色灯光开放，辐射光超高清8k，魔幻现实，结构清晰，淡彩，长焦，多次曝光，俯瞰，慕夏");
            bean3.setResolutionId("16:9");
            list.add(bean);
            list.add(bean2);
            list.add(bean3);
        } else {

            AICopyWritingStyleScaleExample.TextSamplesBean bean = new AICopyWritingStyleScaleExample.TextSamplesBean();
            bean.setName("白发少年");
            bean.setDesc("头像插画 五官特写 面部特写 极致光影 逆光 白色长发 少年 45度仰望天空 蓝色纯色背景 笔刷画 笔触质感 虚焦 颗粒感 朦胧感 复古 做旧 极简主义");
            bean.setResolutionId("1:1");

            AICopyWritingStyleScaleExample.TextSamplesBean bean2 = new AICopyWritingStyleScaleExample.TextSamplesBean();
            bean2.setName("卡通少女");
            bean2.setDesc("帮我画一个卡其色头发女生，轻小说画风，鲻鱼头，酷酷的女孩子，五官立体，棕色眼睛，瓜子脸，可爱画风，成熟靠谱的气质，简笔画手账，背景是街头涂鸦");
            bean2.setResolutionId("1:1");

            AICopyWritingStyleScaleExample.TextSamplesBean bean3 = new AICopyWritingStyleScaleExample.TextSamplesBean();
            bean3.setName("招财猫咪");
            bean3.setDesc("戴红围巾的招财猫特写, 金色铃铛项圈, 衔铜钱, 红灯笼背景, 眨眼卖萌");
            bean3.setResolutionId("1:1");


            list.add(bean);
            list.add(bean2);
            list.add(bean3);

        }
        return list;
    }


    /**
     * 获取音频工具列表
     *
     * @return 音频工具列表
     */
    public List<TextBean> getAudioTools() {
        // Filled once with ids 1 to 3 and then returned unchanged.
        if (audioTools.isEmpty()) {
            audioTools.add(new TextBean(1, "音频提取", R.mipmap.ic_tools_yptq));
            audioTools.add(new TextBean(2, "格式转换", R.mipmap.ic_tools_spzh));
            audioTools.add(new TextBean(3, "音频加速", R.mipmap.ic_tools_ypjs));
        }
        return audioTools;
    }


    /**
     * 获取素材类型列表
     *
     * @return 素材类型列表
     */
    public List<MaterialTypeBean> getMaterialTypes() {
        // Delegates to SortInfoManager; nothing is stored here.
        return SortInfoManager.getInstance().getMaterialTypes();
    }

    /**
     * 根据类型获取颜色代码
     *
     * @param type 类型标识
     * @return 对应的颜色代码
     */
    public String getColorForType(String type) {
        // The type must be non-null, because a Java switch on a null String throws
        // NullPointerException. For example, "4" gives "#5059EA", while "9" or "" falls to the
        // default "#FF5252", which "1" and "2" also return.
        switch (type) {
            case "1":
            case "2":
                return "#FF5252";
            case "3":
                return "#2571CC";
            case "4":
            case "5":
                return "#5059EA";
            case "6":
                return "#45A432";
            case "7":
            case "8":
                return "#E013FF";
            default:
                return "#FF5252";
        }
    }

    /**
     * 分页请求数据
     *
     * @param context  应用程序上下文
     * @param page     当前页码
     * @param pageSize 每页大小
     * @param callback 请求回调
     */
    public void requestPagedData(Context context, int page, int pageSize, ApiCallback callback) {


        // The page number and page size are sent exactly as given, without any range check. A page
        // of 0 or a negative size goes to the server unchanged.
        HashMap<String, Object> map = new HashMap<>();
        map.put("currentPage", page);
        map.put("pageSize", pageSize);

        // The caller's ApiCallback is passed straight through, so parsing and error handling are
        // left to the caller.
        ApiClient2.postPaged(context, "13058", map, callback);


    }

    /**
     * 获取SzrVideoSetData集合
     *
     * @return 包含视频设置数据的集合
     */
    public Collection<SzrVideoSetData> getSzrVideoSets() {
        // Filled with three setting rows, each with icon, title and status text, while empty. The
        // live list is returned typed as a Collection.
        if (szrVideoSets.isEmpty()) {
            szrVideoSets.add(new SzrVideoSetData(R.mipmap.icon_szr_set_zimu, "字幕设置", "关闭"));
            szrVideoSets.add(new SzrVideoSetData(R.mipmap.icon_szr_set_fengmian, "封面设置", "无"));
            szrVideoSets.add(new SzrVideoSetData(R.mipmap.icon_szr_set_biaoti, "标题设置", "无"));
        }
        return szrVideoSets;
    }

    /**
     * 获取所有模型样式
     *
     * @return 模型样式列表
     */
    public List<TextBean> getModelStyles() {
        // Two entries with ids 5 and 1, in that order. Select them by id, not by index.
        if (modelStyles.isEmpty()) {
            modelStyles.add(new TextBean(5, "真实自然", "保持面部特征，画面自然", R.mipmap.icon_model_aa));
            modelStyles.add(new TextBean(1, "创意艺术", "创意风格，艺术化处理", R.mipmap.icon_model_bb));
        }
        return modelStyles;
    }


    /**
     * 获取文本布局选项卡列表
     *
     * @return 文本布局选项卡列表
     */
    public List<TextBean> getTextLayoutTabs() {
        // Ids 1, 3 and 4, skipping 2.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "颜色"));
        list.add(new TextBean(3, "排列"));
        list.add(new TextBean(4, "边距"));
        return list;
    }

    /**
     * 根据分类ID请求视频文本示例
     *
     * @param catId    分类ID，用于指定请求的视频文本示例所属的分类
     * @param callback 结果回调，当请求成功时被调用
     */
    public void requestVideoTextExamples(String catId, ResultCallback<List<VideoTextExampleBean>> callback) {
        // Sends the category id under cat_id. No failure handler is overridden, so the caller
        // hears nothing on failure.
        Map<String, String> map = new HashMap<>();
        map.put("cat_id", catId);
        ApiClient2.postJson(BaseApplication.getInstance(), "1202", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The list-wrapper data goes straight to the callback. Nothing is cached, so every
                // call makes a request.
                BaseNetListBean2<VideoTextExampleBean> baseBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetListBean2<VideoTextExampleBean>>() {
                }.getType());
                if (callback != null) {
                    callback.onSuccess(baseBean.getData());
                }
            }
        });
    }

    /**
     * 请求肖像和身份证件数据，并通过回调返回结果
     *
     * @param callback 用于返回请求结果的回调接口
     */
    public void requestPortraitIdCards(ResultCallback<List<PortraitAndIDCardsResult>> callback) {
        // Only an empty cached list triggers a request. Any list already held, including one from
        // a previous reply, is returned synchronously.
        if (portraitIdCards.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            // The body carries only the appid value.
            params.put("appid", "aicze");
            ApiClient2.postJson(BaseApplication.getInstance(), "1201", GsonUtils.beanToJson(params), new ApiCallback() {
                @Override
                public void onFailed(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    BaseNetBean<List<PortraitAndIDCardsResult>> baseBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<List<PortraitAndIDCardsResult>>>() {
                    }.getType());
                    // The reply's data is stored only when a callback is present, so a call
                    // without one does not fill the cache.
                    if (baseBean != null && callback != null) {
                        portraitIdCards = baseBean.getData() == null ? new ArrayList<>() : baseBean.getData();
                        callback.onSuccess(portraitIdCards);
                    }
                }
            });
        } else {

            if (callback != null) {
                callback.onSuccess(portraitIdCards);
            }
        }
    }

    /**
     * 获取文本颜色调色板列表
     *
     * @return 文本颜色调色板列表
     */
    public List<TextBean> getTextColorPalette() {
        // A new list of 120 color strings on each call. The first twelve run from white to black.
        // A value can appear more than once, so an entry is identified by its index, not its
        // value.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("#ffffff"));
        list.add(new TextBean("#EBEBEB"));
        list.add(new TextBean("#D6D6D6"));
        list.add(new TextBean("#C2C2C2"));
        list.add(new TextBean("#ADADAD"));
        list.add(new TextBean("#989898"));
        list.add(new TextBean("#858585"));
        list.add(new TextBean("#5C5C5C"));
        list.add(new TextBean("#474747"));
        list.add(new TextBean("#3D3D3D"));
        list.add(new TextBean("#333333"));
        list.add(new TextBean("#000000"));
        list.add(new TextBean("#153649"));
        list.add(new TextBean("#081C4F"));
        list.add(new TextBean("#160A4A"));
        list.add(new TextBean("#290837"));
        list.add(new TextBean("#34091A"));
        list.add(new TextBean("#541108"));
        list.add(new TextBean("#532108"));
        list.add(new TextBean("#52350D"));
        list.add(new TextBean("#533E0F"));
        list.add(new TextBean("#646019"));
        list.add(new TextBean("#505618"));
        list.add(new TextBean("#2B3D17"));
        list.add(new TextBean("#1E4B60"));
        list.add(new TextBean("#122E77"));
        list.add(new TextBean("#160A4A"));
        list.add(new TextBean("#3B1351"));
        list.add(new TextBean("#4D1629"));
        list.add(new TextBean("#771E0C"));
        list.add(new TextBean("#6E2E0E"));
        list.add(new TextBean("#724C1D"));
        list.add(new TextBean("#725919"));
        list.add(new TextBean("#8A8529"));
        list.add(new TextBean("#717626"));
        list.add(new TextBean("#3E5624"));
        list.add(new TextBean("#2F6C8B"));
        list.add(new TextBean("#1941A3"));
        list.add(new TextBean("#270B72"));
        list.add(new TextBean("#591D75"));
        list.add(new TextBean("#6C223D"));
        list.add(new TextBean("#A62C15"));
        list.add(new TextBean("#9F431A"));
        list.add(new TextBean("#A06B25"));
        list.add(new TextBean("#9E7B27"));
        list.add(new TextBean("#C0BD3C"));
        list.add(new TextBean("#9AA338"));
        list.add(new TextBean("#597A33"));
        list.add(new TextBean("#3E89B0"));
        list.add(new TextBean("#2351CB"));
        list.add(new TextBean("#331B8B"));
        list.add(new TextBean("#702896"));
        list.add(new TextBean("#8A2F4E"));
        list.add(new TextBean("#CF3920"));
        list.add(new TextBean("#C95A25"));
        list.add(new TextBean("#C6842E"));
        list.add(new TextBean("#C99E35"));
        list.add(new TextBean("#F2EC4E"));
        list.add(new TextBean("#C2CE46"));
        list.add(new TextBean("#749A45"));
        list.add(new TextBean("#489BD1"));
        list.add(new TextBean("#295FF3"));
        list.add(new TextBean("#4824AC"));
        list.add(new TextBean("#8635AF"));
        list.add(new TextBean("#AC3A5C"));
        list.add(new TextBean("#EB512F"));
        list.add(new TextBean("#ED7330"));
        list.add(new TextBean("#F0AD3C"));
        list.add(new TextBean("#F4C946"));
        list.add(new TextBean("#FDFB68"));
        list.add(new TextBean("#DCEB5E"));
        list.add(new TextBean("#86BA55"));
        list.add(new TextBean("#5AC4F4"));
        list.add(new TextBean("#5084F4"));
        list.add(new TextBean("#5833E2"));
        list.add(new TextBean("#AB44E8"));
        list.add(new TextBean("#D54A7B"));
        list.add(new TextBean("#EB6A57"));
        list.add(new TextBean("#EE8D58"));
        list.add(new TextBean("#F2B857"));
        list.add(new TextBean("#F5CB5B"));
        list.add(new TextBean("#FDF77F"));
        list.add(new TextBean("#E5EC78"));
        list.add(new TextBean("#A3D16F"));
        list.add(new TextBean("#78D2F5"));
        list.add(new TextBean("#7FA3F9"));
        list.add(new TextBean("#7E4FF3"));
        list.add(new TextBean("#C35FF3"));
        list.add(new TextBean("#DE789D"));
        list.add(new TextBean("#EE9088"));
        list.add(new TextBean("#F2A885"));
        list.add(new TextBean("#F8C985"));
        list.add(new TextBean("#F9DA87"));
        list.add(new TextBean("#FEFA9F"));
        list.add(new TextBean("#ECF09C"));
        list.add(new TextBean("#B6DA90"));
        list.add(new TextBean("#A3DFF9"));
        list.add(new TextBean("#ADC4FA"));
        list.add(new TextBean("#AC8DF4"));
        list.add(new TextBean("#D593F7"));
        list.add(new TextBean("#E8A7BF"));
        list.add(new TextBean("#F4B8B0"));
        list.add(new TextBean("#F5C7B0"));
        list.add(new TextBean("#F8DBAF"));
        list.add(new TextBean("#F8E3AE"));
        list.add(new TextBean("#FEFCC1"));
        list.add(new TextBean("#F1F4BD"));
        list.add(new TextBean("#D2E8BA"));
        list.add(new TextBean("#D2EDFE"));
        list.add(new TextBean("#D5E0FC"));
        list.add(new TextBean("#D5C7FA"));
        list.add(new TextBean("#EBCBFC"));
        list.add(new TextBean("#F3D5DF"));
        list.add(new TextBean("#F9DCD8"));
        list.add(new TextBean("#FAE4D7"));
        list.add(new TextBean("#FBECD5"));
        list.add(new TextBean("#FCF2D7"));
        list.add(new TextBean("#FCFDDE"));
        list.add(new TextBean("#F5F8DB"));
        list.add(new TextBean("#DFEDD6"));
        return list;
    }

    /**
     * 获取文章标题列表
     *
     * @param activity 当前页面
     * @return 文章标题列表
     */
    public List<TextBean> getArticleTitles(Activity activity) {
        // Ten titles with ids 0 to 9 are added the first time only. The same list is returned
        // afterwards.
        if (articleTitles.isEmpty()) {
            articleTitles.add(new TextBean("高效学习方法分享", 0));
            articleTitles.add(new TextBean("新媒体运营年终述职报告", 1));
            articleTitles.add(new TextBean("可持续发展全球挑战与机遇", 2));
            articleTitles.add(new TextBean("大学生职业规划书", 3));
            articleTitles.add(new TextBean("客户专员年度总结", 4));
            articleTitles.add(new TextBean("中学语文老师的年终总结", 5));
            articleTitles.add(new TextBean("职场沟通技巧全攻略", 6));
            articleTitles.add(new TextBean("气候变化对全球农业的影响", 7));
            articleTitles.add(new TextBean("宠物店创业计划", 8));
            articleTitles.add(new TextBean("数字化转型在企业管理中的应用", 9));
        }
        return articleTitles;
    }


    /**
     * 获取相册源类型列表
     *
     * @return 相册源类型列表
     */
    public List<TextBean> getAlbumSourceTypes() {
        // The same entries as getVideoMaterialTabs without the AI-drawing tab. Ids start at 1.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("视频素材", 1, true));
        list.add(new TextBean("相册视频", 2, false));
        list.add(new TextBean("相册图片", 3, false));
        return list;
    }

    /**
     * 清除szrVideoSets中的所有元素
     */
    public void clearSzrVideoSets() {
        // Empties the shared list so that the next getSzrVideoSets call rebuilds the three
        // defaults. Collections handed out earlier see the removal.
        szrVideoSets.clear();
    }

    /**
     * 请求视频视觉效果类型数据
     *
     * @param callback 请求结果回调接口，用于返回请求的视频视觉效果类型数据
     */
    public void requestVideoVfxTypes(ResultCallback<VideoVfxTypeBeans> callback) {
        // A request is made only while no types are held. Otherwise the held object is returned
        // synchronously.
        if (videoVfxTypes == null) {
            Map<String, Object> map = new HashMap<>();
            // Uses the same endpoint as requestCopyWritingStyleScale, but with a different content
            // key.
            map.put("content", "videoVfxTypePro");
            ApiClient2.postJson(BaseApplication.getInstance(), "1185", GsonUtils.beanToJson(map), new ApiCallback() {
                @Override
                public void onFailed(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    BaseNetBean<VideoVfxTypeBeans> baseBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<VideoVfxTypeBeans>>() {
                    }.getType());
                    // Stored even when null. A null here simply causes the next call to request
                    // again.
                    videoVfxTypes = baseBean.getData();
                    if (callback != null) {
                        callback.onSuccess(videoVfxTypes);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess(videoVfxTypes);
            }
        }
    }

    /**
     * 获取证件照尺寸类型列表
     *
     * @return 包含证件照尺寸及其用途的TextBean列表
     */
    public List<TextBean> getIdPhotoSizeTypes() {
        // Ids 2 and 4 share the same label but have different pixel sizes and uses, so they can
        // only be told apart by id or size.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "1寸照", "295×413px", "身份证|户口本|结婚证"));
        list.add(new TextBean(2, "2寸照", "413×579px", "护照|港澳通行证|签证"));
        list.add(new TextBean(3, "小1寸照", "259×377px", "驾驶证|行驶证|退伍军人证"));
        list.add(new TextBean(4, "2寸照", "413×531px", "学位证|学历证|教师资格证"));
        return list;
    }

    /**
     * 获取字数选项列表
     *
     * @return 字数选项列表
     */
    public List<TextBean> getWordCountOptions() {
        List<TextBean> list = new ArrayList<>();
        // Each option pairs a display label with a longer phrase. Every phrase includes the same
        // upper-bound clause.
        list.add(new TextBean(1, "不限", "不要超过290字"));
        list.add(new TextBean(2, "50字左右", "50字左右,不要超过290字"));
        list.add(new TextBean(3, "100字左右", "100字左右,不要超过290字"));
        list.add(new TextBean(4, "200字以上", "200字以上,不要超过290字"));
        return list;
    }

    /**
     * 获取SzrCreateWayDataItem列表
     *
     * @return 包含不同创建方式的SzrCreateWayDataItem列表
     */
    public List<SzrCreateWayDataItem> getSzrCreateWays() {
        // Filled once with three creation ways, each with icon, title and description, all
        // starting with their flag false.
        if (createWays.isEmpty()) {
            createWays.add(new SzrCreateWayDataItem(R.mipmap.icon_szr_create_way_0, "视频数字人定制", "上传一段视频，快速复刻自己的数字人", false));
            createWays.add(new SzrCreateWayDataItem(R.mipmap.icon_szr_create_way_1, "图片数字人定制", "上传一张图片，快速复刻自己的数字人", false));
            createWays.add(new SzrCreateWayDataItem(R.mipmap.icon_szr_create_way_2, "AI生成数字人", "AI一键生成你的专属数字人", false));
        }
        return createWays;
    }

    /**
     * 请求创意头像风格信息列表，并通过回调返回结果
     * @param context 上下文
     * @param callback 结果回调
     */
    public void requestCreativeAvatarStyles(Context context,ResultCallback<BaseNetBean<List<CreativeAvatarStyleBean>>> callback) {
        // Sends an empty parameter map with ApiClient2.post. The whole parsed BaseNetBean goes to
        // the callback, not just its data.
        HashMap<String, Object> params = new HashMap<>();
        ApiClient2.post(context,"1088", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                BaseNetBean<List<CreativeAvatarStyleBean>> baseBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<List<CreativeAvatarStyleBean>>>() {
                }.getType());
                if (callback != null) {
                    callback.onSuccess(baseBean);
                }
            }
        });
    }

    /**
     * 获取时长选项列表
     *
     * @return 时长选项列表
     */
    public List<TextBean> getDurationOptions() {
        // The second string maps a duration to a character count at about 300 characters per
        // minute: 1 minute is 300, 2 minutes is 600, 3 minutes or more is 900 or more.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "不限", "不限"));
        list.add(new TextBean(2, "1分钟左右", "300字左右"));
        list.add(new TextBean(3, "2分钟左右", "600字左右"));
        list.add(new TextBean(4, "3分钟以上", "900字以上"));
        return list;
    }

    /**
     * 请求赚钱攻略列表
     *
     * @param callback 结果回调
     */
    public void requestMakeMoneyStrategies(ResultCallback<List<MakeMoneyStrategyBean>> callback) {
        // Guards against a null field before the emptiness check below.
        if (makeMoneyStrategies == null) {
            makeMoneyStrategies = new ArrayList<>();
        }
        // An empty list, whether never fetched or fetched empty, leads to a request. A non-empty
        // list is returned synchronously.
        if (makeMoneyStrategies.isEmpty()) {
            HashMap<String, Object> map = new HashMap<>();

            ApiClient2.postJson(BaseApplication.getInstance(), "1226", GsonUtils.beanToJson(map), new ApiCallback() {
                @Override
                public void onFailed(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    BaseNetBean<List<MakeMoneyStrategyBean>> baseBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<List<MakeMoneyStrategyBean>>>() {
                    }.getType());
                    // A null data value is replaced by an empty list, so the callback never gets
                    // null. If the whole reply fails to parse, the callback is not called at all.
                    if (baseBean != null) {
                        List<MakeMoneyStrategyBean> data = baseBean.getData();
                        if (data != null) {
                            makeMoneyStrategies = data;
                        } else {
                            makeMoneyStrategies = new ArrayList<>();
                        }
                        if (callback != null) {
                            callback.onSuccess(makeMoneyStrategies);
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess(makeMoneyStrategies);
            }
        }
    }

    /**
     * 获取身份证替换类别数据，通过回调方式返回结果
     *
     * @param callback 结果回调接口，用于返回请求的数据或错误信息
     */
    public void requestIdCardReplacements(ResultCallback<List<IDCardReplacementBean.Category>> callback) {
        // Requests only while no categories are held. Otherwise the held list is returned at once.
        if (this.idCardCategories.isEmpty()) {
            HashMap<String, Object> map = new HashMap<>();

            ApiClient2.postJson(BaseApplication.getInstance(), "1233", GsonUtils.beanToJson(map), new ApiCallback() {
                @Override
                public void onFailed(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    // The raw reply is logged as JSON before parsing.
                    Logger.logJson(response);
                    IDCardReplacementBean bean = GsonUtils.buildGson().fromJson(response, IDCardReplacementBean.class);
                    // Categories are stored only when both the parsed bean and the callback are
                    // non-null.
                    if (bean != null && callback != null) {
                        idCardCategories = bean.getData() == null ? new ArrayList<>() : bean.getData();
                        callback.onSuccess(idCardCategories);
                    }
                }
            });
        } else {

            if (callback != null) {
                callback.onSuccess(idCardCategories);
            }
        }
    }

    /**
     * 获取分辨率选项列表，包含三种分辨率选项
     *
     * @return 返回包含不同分辨率选项的列表
     */
    public List<TextBean> getResolutionOptions() {
        // A new list of three quality labels, ids 1 to 3.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "480P"));
        list.add(new TextBean(2, "720P"));
        list.add(new TextBean(3, "1080P"));
        return list;
    }

    /**
     * 获取数据库素材列表
     *
     * @return 数据库素材列表
     */
    public List<DBMaterialBean> getDbMaterials() {
        // Delegates to SortInfoManager without storing anything here.
        return SortInfoManager.getInstance().getDbMaterials();
    }

    /**
     * 获取VIP菜单列表
     * <p>
     * 此方法用于生成一个包含预定义VIP功能菜单项的列表，每个菜单项包括标题、描述、类型和图标。
     *
     * @return 返回一个包含TextBean对象的列表，这些对象代表VIP菜单中的各个功能项。
     */
    public List<TextBean> getVipMenus() {
        // A new list on each call. The type numbers 0, 5, 1, 2, 7 and 8 do not follow list order.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("图文成片", "图片快速生成视频", 0, R.mipmap.ic_vip_menu_1));
        list.add(new TextBean("小说漫画推文", "小说一键转视频", 5, R.mipmap.ic_vip_menu_4));
        list.add(new TextBean("视频生成", "高品质视频生成", 1, R.mipmap.ic_vip_menu_2));
        list.add(new TextBean("图片生成", "AI智能创意绘画", 2, R.mipmap.ic_vip_menu_3));
        list.add(new TextBean("视频导出", "便捷下载分享", 7, R.mipmap.ic_vip_menu_5));
        list.add(new TextBean("推文工具", "推文视频创作利器", 8, R.mipmap.ic_vip_menu_6));
        return list;
    }

    /**
     * 获取AI生成数字人的文本示例列表
     *
     * @return 文本示例列表
     */
    public List<SzrAiCreateWenbenExampleItem> getWenbenExamples() {
        // Four examples are added once. Each has a title, a prompt text, a type string and an
        // aspect-ratio string.
        if (wenbenExamples.isEmpty()) {
            wenbenExamples.add(new SzrAiCreateWenbenExampleItem("虚拟主播", "超写实虚拟主播，28 岁亚洲女性，中长发微卷，自然裸妆，身着白色高领毛衣，背景为简约灰色渐变，眼神温柔专注，适合虚拟主播场景。", "1", "3:4"));
            wenbenExamples.add(new SzrAiCreateWenbenExampleItem("商务数字人", "商务数字人，30 岁男性，短发西装，蓝色瞳孔，面部光影均匀，背景为纯色渐变，适合企业官网虚拟助手。", "1", "9:16"));
            wenbenExamples.add(new SzrAiCreateWenbenExampleItem("新闻主播", "30 岁女性数字人，黑色中长发，淡妆，深蓝色职业套装，白色衬衫，站在虚拟新闻演播厅背景前，表情庄重自然，眼神平视前方，手势轻微辅助表达，光线均匀柔和。", "1", "1:1"));
            wenbenExamples.add(new SzrAiCreateWenbenExampleItem("历史人物", "李白着白衣，持酒壶，立江边，人物面部五官要清晰可见，背景有孤帆", "4", "9:16"));

        }
        return wenbenExamples;
    }

    /**
     * 获取文本颜色样式列表
     *
     * @return 文本颜色样式列表
     */
    public List<TextColorStyle> getTextColorStyles() {
        // Five styles are added the first time only. Each has two color strings, a float value of
        // 0.1 and an icon.
        if (textColorStyles.isEmpty()) {
            textColorStyles.add(new TextColorStyle("#FFFFFF", "#000000", 0.1f, R.mipmap.icon_text_style_a));
            textColorStyles.add(new TextColorStyle("#FDFE08", "#000000", 0.1f, R.mipmap.icon_text_style_b));
            textColorStyles.add(new TextColorStyle("#000000", "#FFFFFF", 0.1f, R.mipmap.icon_text_style_c));
            textColorStyles.add(new TextColorStyle("#FFFFFF", "#FF0000", 0.1f, R.mipmap.icon_text_style_d));
            textColorStyles.add(new TextColorStyle("#000000", "#000000", 0.1f, R.mipmap.icon_text_style_e));
        }


        return textColorStyles;
    }

    /**
     * 获取文本类型项列表
     *
     * @return 文本类型项列表
     */
    public List<TextBean> getTextTypeItems() {
        // Cleared and rebuilt on every call, so the first entry's label follows the current
        // model-id configuration. Lists handed out earlier change in place.
        textTypeItems.clear();
        if (StringUtil.isEmpty(ConfigManager.getInstance().getModelIds())) {
            textTypeItems.add(new TextBean(0, "DeepSeek", "", R.mipmap.ic_deepseek));
        } else {
            textTypeItems.add(new TextBean(0, "文心一言", "", R.mipmap.icon_wxyy));
        }
        textTypeItems.add(new TextBean(1, "15-20页", R.mipmap.ic_sheep));
        textTypeItems.add(new TextBean(2, "通用", R.mipmap.ic_scene));
        return textTypeItems;
    }

    /**
     * 根据混剪类型字符串返回对应的混剪类型名称
     *
     * @param type 混剪类型的字符串标识
     * @return 返回对应的混剪类型名称，如果未找到匹配项则返回默认名称"混剪推文"
     */
    public String getMixedTypeName(String type) {
        // Both "6" and any unlisted value return this default. For example, "6" breaks out of the
        // switch, and "9" matches no case. A null type throws NullPointerException.
        String typeName = "混剪推文";
        switch (type) {
            case "1":
                return "图文成片";
            case "2":
                return "小说推文";
            case "3":
                return "表情包推文";
            case "4":
                return "聊天推文";
            case "5":
                return "滚动推文";
            case "6":
                break;
            case "7":
                return "营销推文";
            case "8":
                return "好物混剪";
        }
        return typeName;
    }

    /**
     * 根据给定的样例ID请求好物混剪示例信息
     *
     * @param typeIndex 样例ID
     * @param callback  回调接口，用于返回请求结果
     */
    public void requestGoodMixedSample(int typeIndex, ResultCallback<GoodMixedeSampleInfoRsp> callback) {
        Map<String, Object> params = new HashMap<>();
        // The sample id is sent as a number under sampleid.
        params.put("sampleid", typeIndex);
        ApiClient2.postJson(BaseApplication.getInstance(), "1224", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Logs the full reply under the literal tag "TAG" before parsing.
                LogUtils.d("TAG", "onSuccess: " + response);
                GoodMixedeSampleInfoRsp rsp = GsonUtils.buildGson().fromJson(response, GoodMixedeSampleInfoRsp.class);
                if (callback != null) {
                    callback.onSuccess(rsp);
                }
            }
        });
    }

    /**
     * 获取推文类型列表
     *
     * @return 包含推文类型信息的TextBean列表
     */
    public List<TextBean> getPromoTypes() {
        // Filled once. The entry with id 2 is appended last and only when chat tweets are not
        // hidden at fill time.
        if (promoTypes.isEmpty()) {
            promoTypes.add(new TextBean(1, "表情包推文", R.mipmap.ic_tools_bqbtw));
            promoTypes.add(new TextBean(3, "滚动推文", R.mipmap.ic_tools_gdtw));
            promoTypes.add(new TextBean(4, "情感推文", R.mipmap.icon_qgtw));
            if (!ConfigManager.getInstance().isChatTweetHidden()) {
                promoTypes.add(new TextBean(2, "聊天推文", R.mipmap.ic_tools_lttw));
            }
        }
        return promoTypes;
    }

    /**
     * 发起请求，通过type获取相关字符串数据，结果按type缓存
     *
     * @param context  上下文环境
     * @param type     请求类型标识
     * @param params   请求参数
     * @param callback 回调接口，用于返回请求结果
     */
    public void requestStringByType(Context context, String type, Map<String, Object> params, ResultCallback<String> callback) {
        // Checks the cache map shared with requestServerPath. A non-null hit is returned
        // synchronously.
        if (serverPathCache.get(type) != null) {
            if (callback != null) {
                callback.onSuccess(serverPathCache.get(type));
            }
            return;
        }
        // Sent as a form through postForm. The raw reply string is cached and returned as-is,
        // without parsing.
        ApiClient2.postForm(context, "17113", params, new ApiCallback() {
            @Override
            public void onFailed(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    serverPathCache.put(type, response);
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * 请求文案风格尺度示例，并在成功后通过回调函数返回结果
     *
     * @param callback 用于处理请求结果的回调接口
     */
    public void requestCopyWritingStyles(ResultCallback<AICopyWritingStyleScaleExample> callback) {
        // Same request and content key as requestCopyWritingStyleScale, but the result is not
        // stored in any field.
        Map<String, Object> map = new HashMap<>();

        map.put("content", "twToImgStyle");

        ApiClient2.postJson(BaseApplication.getInstance(), "1185", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onSuccess(String response) {

                BaseNetBean<AICopyWritingStyleScaleExample> baseBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<AICopyWritingStyleScaleExample>>() {
                }.getType());

                if (callback != null) {
                    callback.onSuccess(baseBean.getData());
                }

            }
        });
    }

    /**
     * 获取绘画风格列表并通过回调传递结果
     *
     * @param callback 结果回调接口，用于处理绘画风格数据的成功或失败情况
     */
    public void getPaintingStyles(ResultCallback<List<PaintingStyleBean>> callback) {
        // A non-empty list is returned at once. An empty one, including one stored after an empty
        // reply, triggers a new request.
        if (!paintingStyles.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(paintingStyles);
            }
            return;
        }
        // Called with retry false, so only one attempt is made for this content key.
        requestPaintingStyles("tuiWenImgStyle", false, new ResultCallback<List<PaintingStyleBean>>() {
            @Override
            public void onSuccess(List<PaintingStyleBean> styles) {
                // A null result is replaced with an empty list before it is stored. The callback
                // never sees null.
                DataManager.this.paintingStyles = styles != null ? styles : new ArrayList<>();
                if (callback != null) {
                    callback.onSuccess(DataManager.this.paintingStyles);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * 请求绘画风格列表数据
     *
     * @param content  请求内容
     * @param retry    是否重试
     * @param callback 结果回调接口
     */
    private void requestPaintingStyles(String content, boolean retry, ResultCallback<List<PaintingStyleBean>> callback) {
        // Posts the content key and turns the reply into a list that is never null. The retry flag
        // allows one more attempt.
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        ApiClient2.postJson(BaseApplication.getInstance(), "1185", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onFailed(String error) {
                // On failure with retry true, the request repeats once with retry false. This
                // bounds the total at two attempts before onError is reported.
                if (retry) {
                    requestPaintingStyles(content, false, callback);
                    return;
                }
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(String response) {
                BaseNetBean<List<PaintingStyleBean>> baseBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<List<PaintingStyleBean>>>() {
                }.getType());
                // A reply that fails to parse, or that has null data, becomes an empty list rather
                // than null.
                List<PaintingStyleBean> styles = (baseBean == null || baseBean.getData() == null)
                        ? new ArrayList<>()
                        : baseBean.getData();
                // An empty list also uses up the single retry. The second empty result is then
                // passed to the callback.
                if (styles.isEmpty() && retry) {
                    requestPaintingStyles(content, false, callback);
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(styles);
                }
            }
        });
    }

    /**
     * 获取故事模板列表
     *
     * @return 返回包含故事模板的列表，每个模板包含ID、名称、图标和背景
     */
    public List<TextBean> getStoryTemplates() {
        // Ids run consecutively, and each icon resource name carries its entry's id. The
        // background drawables repeat across entries.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(11329, "民间故事", R.mipmap.ic_ai_11329, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11330, "都市传奇", R.mipmap.ic_ai_11330, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11331, "江湖武侠", R.mipmap.ic_ai_11331, R.drawable.stoke_ai_copy_cb7d1e6_cf6fbff_r10));
        list.add(new TextBean(11332, "仙侠玄幻", R.mipmap.ic_ai_11332, R.drawable.stoke_ai_copy_cc2bdec_cf6f8ff_r10));
        list.add(new TextBean(11333, "霸道总裁", R.mipmap.ic_ai_11333, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11334, "浪漫纯爱", R.mipmap.ic_ai_11334, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11335, "宫斗撕逼", R.mipmap.ic_ai_11335, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11336, "穿越重生", R.mipmap.ic_ai_11336, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11337, "惊悚恐怖", R.mipmap.ic_ai_11337, R.drawable.stoke_ai_copy_cb7d1e6_cf6fbff_r10));
        list.add(new TextBean(11338, "推理悬疑", R.mipmap.ic_ai_11338, R.drawable.stoke_ai_copy_cbcc4e2_cf6f8ff_r10));
        list.add(new TextBean(11339, "科幻未来", R.mipmap.ic_ai_11339, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11340, "古风历史", R.mipmap.ic_ai_11340, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        list.add(new TextBean(11341, "知识教育", R.mipmap.ic_ai_11341, R.drawable.stoke_ai_copy_cb7d1e6_cf6fbff_r10));
        list.add(new TextBean(11342, "历史人文", R.mipmap.ic_ai_11342, R.drawable.stoke_ai_copy_cb7d1e6_cf6f8ff_r10));
        list.add(new TextBean(11343, "儿童故事", R.mipmap.ic_ai_11343, R.drawable.stoke_ai_copy_ce9bec3_cfff6f7_r10));
        list.add(new TextBean(11344, "风景名胜", R.mipmap.ic_ai_11344, R.drawable.stoke_ai_copy_cc2bdec_cf7f6ff_r10));
        return list;
    }

    /**
     * 获取延时选项列表
     *
     * @return 包含延时选项的列表
     */
    public List<TextBean> getDelayOptions() {
        // The ids do not equal the delay in seconds. For example, the one-second option has id 4
        // and the four-second option has id 5, so callers must map by id or label.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "不停顿"));
        list.add(new TextBean(4, "1秒"));
        list.add(new TextBean(2, "2秒"));
        list.add(new TextBean(3, "3秒"));
        list.add(new TextBean(5, "4秒"));
        return list;
    }

    /**
     * 将预览图复制到作品的图片目录，并返回其路径列表
     *
     * @param operateBean 作品信息
     * @param i           图片序号
     * @return 返回图片路径的列表
     */
    public List<String> buildPreviewImagePaths(DBWorkInfo operateBean, int i) {
        // The file name wraps the index in plus signs. For example, index 2 under a save path
        // gives that path plus "/+2+.jpg".
        String path = operateBean.getSaveImagePath() + "/+" + i + "" + "+.jpg";
        // Deleting first means the isExist check below is normally false, so each call writes a
        // fresh copy of the preview resource.
        FileUtil.delFile(path);
        if (!FileUtil.isExist(path)) {
            // Copies the bundled preview image to the path. The returned list always holds exactly
            // this one path.
            FileUtil.copyResourceToPath(BaseApplication.getInstance(), R.mipmap.bg_preview, path);
        }
        List<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }

    /**
     * 异步请求证件照模板信息
     * 当模板信息未加载时，向服务器发起请求以获取模板数据，并通过回调返回结果
     *
     * @param callback 用于处理请求结果的回调接口
     */
    public void requestIdPhotoTemplates(ResultCallback<List<PortraitAndIDCardsResult>> callback) {
        // Same pattern as requestPortraitIdCards, but with a separate endpoint and a separate
        // field, so the two lists never mix.
        if (idPhotoTemplates.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("appid", "aicze");
            ApiClient2.postJson(BaseApplication.getInstance(), "1200", GsonUtils.beanToJson(params), new ApiCallback() {
                @Override
                public void onFailed(String error) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }

                @Override
                public void onSuccess(String response) {
                    BaseNetBean<List<PortraitAndIDCardsResult>> baseBean =
                            GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<List<PortraitAndIDCardsResult>>>() {
                            }.getType());
                    if (baseBean != null && callback != null) {
                        idPhotoTemplates = baseBean.getData() == null ? new ArrayList<>() : baseBean.getData();
                        callback.onSuccess(idPhotoTemplates);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess(idPhotoTemplates);
            }
        }
    }

    /**
     * 获取视频比例选项列表
     *
     * @return 视频比例选项列表
     */
    public List<TextBean> getVideoRatioOptions() {
        // A new list on each call, with the same ids and pixel strings as getVideoRatios but
        // different icons.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "9:16", R.mipmap.icon_ratio_item_a, 9.0f / 16.0f, "720x1280"));
        list.add(new TextBean(4, "16:9", R.mipmap.icon_ratio_item_b, 16.0f / 9.0f, "1280x720"));
        list.add(new TextBean(2, "1:1", R.mipmap.icon_ratio_item_c, 1.0f, "720x720"));
        list.add(new TextBean(3, "3:4", R.mipmap.icon_ratio_item_e, 3.0f / 4.0f, "768x1024"));
        list.add(new TextBean(5, "4:3", R.mipmap.icon_ratio_item_d, 4.0f / 3.0f, "1024x768"));
        return list;
    }

    /**
     * 获得首页项目列表
     *
     * @return 首页项目列表
     */
    public List<TextBean> getHomeMenus() {
        // Four menu entries with ids 1 to 4 are added the first time only.
        if (homeMenus.isEmpty()) {
            homeMenus.add(new TextBean(1, "混剪推文", R.mipmap.ic_home_menu_01));
            homeMenus.add(new TextBean(2, "营销推文", R.mipmap.ic_home_menu_02));
            homeMenus.add(new TextBean(3, "漫画推文", R.mipmap.icon_home_cartw));
            homeMenus.add(new TextBean(4, "好物混剪", R.mipmap.icon_home_goods_mixeds));
        }
        return homeMenus;
    }


    /**
     * 根据类型获取素材
     *
     * @param type 素材类型
     * @return 指定类型的素材列表
     */
    public List<DBMaterialBean> getMaterialsByType(String type) {

        // An empty or null type returns the delegate's list without filtering.
        List<DBMaterialBean> list = getDbMaterials();
        if (StringUtil.isEmpty(type)) {
            return list;
        }
        List<DBMaterialBean> matches = new ArrayList<>();
        for (DBMaterialBean e : list) {
            // Each material's type must be non-null, because equals is called on it. Matching is
            // exact string equality.
            if (e.getType().equals(type)) {
                matches.add(e);
            }
        }
        return matches;
    }

    // Delegates to requestPagedData
    public void requestPagedWorks(Context context, int page, int pageSize, ApiCallback callback) {
        requestPagedData(context, page, pageSize, callback);
    }

    /**
     * 获取带有自定义选项的视频比例列表
     *
     * @return 视频比例列表
     */
    public List<TextBean> getVideoRatiosWithCustom() {
        List<TextBean> list = new ArrayList<>();
        // The custom entry uses id 0, a ratio of -1.0 and the pixel string "*x*" in place of real
        // values. Code reading the ratio or size must handle this entry separately.
        list.add(new TextBean(0, "自定义", R.mipmap.shape_video_radio, -1.0f, "*x*"));
        list.add(new TextBean(1, "9:16", R.drawable.shape_video_radio1, 9.0f / 16.0f, "720x1280"));
        list.add(new TextBean(4, "16:9", R.drawable.shape_video_radio2, 16.0f / 9.0f, "1280x720"));
        list.add(new TextBean(2, "1:1", R.drawable.shape_video_radio3, 1.0f, "720x720"));
        list.add(new TextBean(3, "3:4", R.drawable.shape_video_radio4, 3.0f / 4.0f, "768x1024"));
        list.add(new TextBean(5, "4:3", R.drawable.shape_video_radio5, 4.0f / 3.0f, "1024x768"));
        return list;
    }

    /**
     * 获取角色预设列表
     *
     * @return 角色预设列表
     */
    public List<TextBean> getCharacterPresets() {
        // Four presets share one description and differ only in the number that ends their names.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "傅思安1", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        list.add(new TextBean(2, "傅思安2", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        list.add(new TextBean(3, "傅思安3", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        list.add(new TextBean(4, "傅思安4", "一位年轻的男人，中等身材，短发黑色，带着眼镜，穿着白色衬衫和蓝色牛仔裤"));
        return list;
    }


    /**
     * 根据类型请求绘画风格列表
     *
     * @param type     请求的绘画风格类型
     * @param callback 结果回调接口，用于处理请求结果
     */
    public void requestPaintingStylesByType(String type, ResultCallback<List<PaintingStyleBean>> callback) {
        // Only a non-empty cached list counts as a hit. An empty or missing entry leads to a
        // request.
        List<PaintingStyleBean> cached = paintingStyleCache.get(type);
        if (cached != null && !cached.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(cached);
            }
            return;
        }

        requestPaintingStyles(type, false, new ResultCallback<List<PaintingStyleBean>>() {
            @Override
            public void onSuccess(List<PaintingStyleBean> paintingStyles) {
                List<PaintingStyleBean> styles = paintingStyles == null ? new ArrayList<>() : paintingStyles;
                if (!styles.isEmpty()) {
                    // Only non-empty results are cached. An empty reply removes any earlier entry
                    // for the type, so the next call asks again.
                    paintingStyleCache.put(type, styles);
                } else {
                    paintingStyleCache.remove(type);
                }
                if (callback != null) {
                    callback.onSuccess(styles);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }


    /**
     * 请求主页示例数据，并通过回调接口返回结果
     *
     * @param callback 回调接口，用于处理数据请求的成功或失败情况
     */
    @Deprecated
    public void requestHomeExamples(ResultCallback<List<HomeExampleResult>> callback) {
        // The request is made only while homeExamples is empty. It is handed to
        // ExampleListCallback together with this manager and the caller's callback.
        if (homeExamples.isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            // Fixed request values: type "v2" and cat_id "8".
            map.put("type", "v2");
            map.put("cat_id", "8");

            ApiClient2.postJson(BaseApplication.getInstance(), "1184", GsonUtils.beanToJson(map), new ExampleListCallback(this, callback));

        } else {
            if (callback != null) {
                callback.onSuccess(homeExamples);
            }
        }
    }

    /**
     * 获取字幕动画列表
     *
     * @return 字幕动画列表
     */
    public List<SubTitlesAnimation> getSubtitleAnimations() {
        // Rebuilt on every call, so the four entries return to their starting flag values even if
        // a caller changed them.
        subtitleAnimations.clear();
        subtitleAnimations.add(new SubTitlesAnimation(0, false, "无", "https://cdn-d.example/wxapp/aixz/newxze/roll0.png"));
        subtitleAnimations.add(new SubTitlesAnimation(1, false, "上下滚动Ⅰ", "https://cdn-d.example/wxapp/aixz/newxze/roll1.gif"));
        subtitleAnimations.add(new SubTitlesAnimation(2, false, "上下滚动Ⅱ", "https://cdn-d.example/wxapp/aixz/newxze/roll2.gif"));
        subtitleAnimations.add(new SubTitlesAnimation(3, false, "波浪弹动Ⅰ", "https://cdn-d.example/wxapp/aixz/newxze/roll3.gif"));
        return subtitleAnimations;
    }

    /**
     * 获取工具菜单列表
     *
     * @return 工具菜单列表
     */
    public List<TextBean> getToolMenus() {
        // Rebuilt on every call. The watermark and VIP conditions are therefore read fresh each
        // time, unlike the lazily filled lists.
        toolMenus.clear();
        toolMenus.add(new TextBean(131, "文案创作", R.mipmap.ic_hot_tools_10));
        toolMenus.add(new TextBean(51, "豪车视频", R.mipmap.ic_luxury_car));
        toolMenus.add(new TextBean(41, "提词器", R.mipmap.icon_tools_telemper));
        if (!ConfigManager.getInstance().isWatermarkFree()) {
            toolMenus.add(new TextBean(8, "去水印", R.mipmap.ic_tools_link_qsy));
        } else if (VipManager.getInstance().isVip()) {
            toolMenus.add(new TextBean(8, "去水印", R.mipmap.ic_tools_link_qsy));
        }
        toolMenus.add(new TextBean(1270, "加水印", R.mipmap.icon_jsy));
        toolMenus.add(new TextBean(1271, "视频加字幕", R.mipmap.ic_hot_tools_20));
        toolMenus.add(new TextBean(5, "格式转换", R.mipmap.ic_tools_spgszh));
        toolMenus.add(new TextBean(3, "视频变速", R.mipmap.ic_tools_spbs));
        toolMenus.add(new TextBean(1272, "视频加封面", R.mipmap.icon_spjfm));
        toolMenus.add(new TextBean(42, "人声分离", R.mipmap.ic_hot_tools_18));
        toolMenus.add(new TextBean(1, "视频裁剪", R.mipmap.ic_tools_spcj));
        toolMenus.add(new TextBean(6, "视频去音频", R.mipmap.ic_tools_spqsy));
        toolMenus.add(new TextBean(2, "视频拼接", R.mipmap.ic_tools_sppj2));
        return toolMenus;
    }

    /**
     * 获取证件照尺寸列表
     *
     * @return 返回证件照尺寸列表
     */
    public List<SizeItem> getIdPhotoSizes() {
        // A new list on each call. Ids skip 10, and several entries share one size code.
        List<SizeItem> list = new ArrayList<>();
        list.add(new SizeItem(1, "一寸", "像素尺寸:295x413", "ONE_INCH"));
        list.add(new SizeItem(2, "二寸", "像素尺寸:413x579", "TWO_INCH"));
        list.add(new SizeItem(3, "小一寸", "像素尺寸:260x378", "SMALL_ONE_INCH"));
        list.add(new SizeItem(4, "小二寸", "像素尺寸:413x531", "SMALL_TWO_INCH"));
        list.add(new SizeItem(5, "大一寸", "像素尺寸:390x567", "LARGE_ONE_INCH"));
        list.add(new SizeItem(6, "大二寸", "像素尺寸:413x626", "LARGE_TWO_INCH"));
        list.add(new SizeItem(7, "普通话水平测试", "像素尺寸:390x567", "LARGE_ONE_INCH"));
        list.add(new SizeItem(8, "简历照片(一寸)", "像素尺寸:295x413", "ONE_INCH"));
        list.add(new SizeItem(9, "社保证(无回执)", "像素尺寸:358x441", "SOCIAL_SECURITY"));
        list.add(new SizeItem(11, "身份证(无回执)", "像素尺寸:358x441", "SOCIAL_SECURITY"));
        list.add(new SizeItem(12, "大学报名电子照", "像素尺寸:295x413", "UNIVERSITY"));
        return list;
    }

    /**
     * 获取文本工具类型列表
     *
     * @return 文本工具类型列表
     */
    public List<TextBean> getTextToolTypes() {
        // Filled once with four tools. The ids 3, 5, 2 and 6 do not follow list order.
        if (textToolTypes.isEmpty()) {
            textToolTypes.add(new TextBean(3, "文章提取", R.mipmap.ic_hot_tools_03));
            textToolTypes.add(new TextBean(5, "文案提取", R.mipmap.ic_tools_watq));
            textToolTypes.add(new TextBean(2, "AI伪原创", R.mipmap.ic_tools_wyc));
            textToolTypes.add(new TextBean(6, "文章分段", R.mipmap.ic_tools_wznrfd));
        }
        return textToolTypes;
    }

    /**
     * 根据给定类型请求视频背景数据
     *
     * @param content  指定视频背景的类型
     * @param callback 结果回调接口，用于处理数据请求成功或失败的逻辑
     */
    public void requestVideoBackdrops(Context context, String content, ResultCallback<BaseDataResultBean<VideoBackdropBean>> callback) {
        // A cached result for the content type is returned synchronously, without a request.
        if (videoBackdropCache.get(content) != null) {
            if (callback != null) {
                callback.onSuccess(videoBackdropCache.get(content));
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Requests one page of up to 999 items, so a single call fetches the whole list for the
        // type.
        params.put("pageNo", 1);
        params.put("type", content);
        params.put("pageSize", 999);
        ApiClient2.postMap(context, "13007", params, new ApiCallback() {
            @Override
            public void onFailed(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(String response) {
                BaseNetListBean<VideoBackdropBean> baseBean = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetListBean<VideoBackdropBean>>() {
                }.getType());
                if (callback != null) {
                    // Only code 0 counts as success. Any other code, or a reply that fails to
                    // parse, is reported through onError with an empty message. When no callback
                    // is given, nothing is cached.
                    if (baseBean != null && baseBean.getCode() == 0) {
                        // Overwrites the last-result field as well as the per-type cache entry.
                        videoBackdropResult = baseBean.getData();
                        videoBackdropCache.put(content, videoBackdropResult);
                        callback.onSuccess(videoBackdropResult);
                    } else {
                        callback.onError("");
                    }
                }
            }
        });
    }

    /**
     * 获取故事文本示例列表
     *
     * @return 包含故事相关TextBean的列表
     */
    public List<TextBean> getStoryTextSamples() {
        // A new list of five sample story lines with ids 1 to 5. The third field of each entry is
        // empty.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "我用五年的时间，从傅思安的女朋友变成了他的妻子，可是他不爱我。", ""));
        list.add(new TextBean(2, "我心存侥幸，以为自己总能感动他，却没料到，他的变心比真心来得更快。公开、明目张胆的偏心……我没能拥有的一切，都被傅思安给了那个女孩，他甚至允许，那个女孩在所有人面前欺辱我。但他不知道，攻略失败的我，就快死了。", ""));
        list.add(new TextBean(3, "傅思安像往常一样没有回来，我躺在床上，睁着眼，看着黑漆漆的夜像雾一样笼罩着这座华丽但空荡的别墅。五年了，我还是没能让他爱上我。", ""));
        list.add(new TextBean(4, "一股剧烈的疼痛笼罩了我，我捂住嘴角，腥甜的液体从我的手指缝里渗了出来。", ""));
        list.add(new TextBean(5, "我没有多余的时间了，如果这个月我还不能攻略下傅思安，我就会被系统制裁，得胃癌死去。然而，手机那边迟迟不回的消息，许久没有动过的枕头，所有的所有都在提醒我，我好像注定要失败了。", ""));
        return list;
    }

    /**
     * 获取素材来源列表
     *
     * @return 素材来源列表
     */
    public List<TextBean> getMaterialSources() {
        // Three album or library sources come first. The fourth source is built separately so that
        // it can be preselected.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "使用相册图片", "选择相册中图片，支持多选", R.mipmap.icon_album_photo));
        list.add(new TextBean(2, "使用相册视频", "选择相册中视频，仅单选", R.mipmap.icon_album_video));
        list.add(new TextBean(3, "使用素材库视频", "选择素材库中视频，仅单选", R.mipmap.icon_floder2));

        // The fourth source starts selected and carries an empty nested TextBean.
        TextBean textBean = new TextBean(4, "智能绘制素材", "系统自动根据文案生成画面", R.mipmap.icon_ai_camera2);
        textBean.selected = true;
        textBean.mTextBean = new TextBean();
        list.add(textBean);
        return list;
    }

    /**
     * 根据类型获取推文颜色
     *
     * @param type 推文类型标识
     * @return 返回对应的颜色代码字符串
     */
    public String getPromoColor(String type) {
        // The type must be non-null. For example, "3" gives "#2D8ECC", while "8" or any unlisted
        // value falls to the default "#FF7234", which "1" and "2" also return.
        switch (type) {
            case "2":
            case "1":
                return "#FF7234";
            case "3":
                return "#2D8ECC";
            case "4":
            case "5":
                return "#9AAFFE";
            case "6":
                return "#50C050";
            case "7":
                return "#F47AFF";
            default:
                return "#FF7234";
        }
    }

    /**
     * 加载文本示例数据
     * <p>
     * 该方法首先检查是否已经加载过示例数据，如果是，则直接返回缓存的数据列表。
     * 如果尚未加载，它会尝试读取JSON文件，并将其解析为PyExampleBean对象的列表。
     *
     * @return 返回包含PyExampleBean对象的列表，如果加载失败则返回空列表。
     */
    public List<PyExampleBean> loadPyExamples() {


        // The file is read only while the list is empty. After a successful load, the same list is
        // returned.
        if (pyExamples.isEmpty()) {
            String pyExample = FileUtil.readJson(BaseApplication.getInstance(), "py_wenben_example.json");
            if (!StringUtil.isEmpty(pyExample)) {
                List<PyExampleBean> exampleBeans = GsonUtils.buildGson().fromJson(pyExample, new TypeToken<List<PyExampleBean>>() {
                }.getType());
                // A null or empty parse logs a warning and leaves the list empty, so the next call
                // reads the file again.
                if (exampleBeans == null || exampleBeans.isEmpty()) {
                    Logger.logWarn("py_wenben_example.json parsed empty or null");
                } else {
                    pyExamples.addAll(exampleBeans);
                }
            } else {
                Logger.logWarn("py_wenben_example.json is missing or empty");
            }
        }
        return pyExamples;
    }

    /**
     * 获取背景设置列表
     *
     * @return 背景设置列表
     */
    public List<TextBean> getBackgroundSettings() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "毛毡", R.mipmap.bg_setting_1));
        list.add(new TextBean(2, "粘土", R.mipmap.bg_setting_2));
        list.add(new TextBean(3, "积木", R.mipmap.bg_setting_3));
        list.add(new TextBean(4, "美漫", R.mipmap.bg_setting_4));
        list.add(new TextBean(5, "工笔画", R.mipmap.bg_setting_5));
        list.add(new TextBean(6, "水彩画", R.mipmap.bg_setting_6));
        return list;
    }

    /**
     * 获取首页工具列表
     *
     * @return 首页工具列表（包含各种功能按钮）
     */
    public List<TextBean> getHomeTools() {
        if (homeTools.isEmpty()) {
            homeTools.add(new TextBean(1, "图生视频", R.mipmap.icon_home_img_to_video));
            homeTools.add(new TextBean(2, "数字人", R.mipmap.icon_home_digital_human));
            homeTools.add(new TextBean(3, "照片跳舞", R.mipmap.icon_home_img_to_dancing));
            homeTools.add(new TextBean(4, "混剪视频", R.mipmap.ic_hot_tools_hw));
            homeTools.add(new TextBean(5, "营销推文", R.mipmap.icon_home_yx_tw));
            homeTools.add(new TextBean(6, "漫画推文", R.mipmap.icon_home_cartoon));
            homeTools.add(new TextBean(7, "好物混剪", R.mipmap.ic_hot_tools_goods_mixed));
            // The watermark and chat-tweet flags are read only at fill time. Hidden entries shift
            // the positions of later ones, so identify tools by id.
            if (!ConfigManager.getInstance().isWatermarkFree()) {
                homeTools.add(new TextBean(8, "去水印", R.mipmap.ic_hot_tools_04));
            }
            homeTools.add(new TextBean(9, "表情包推文", R.mipmap.ic_hot_tools_15));
            if (!ConfigManager.getInstance().isChatTweetHidden()) {
                homeTools.add(new TextBean(10, "聊天推文", R.mipmap.ic_tools_lttw));
            }
            homeTools.add(new TextBean(11, "滚动推文", R.mipmap.ic_tools_gdtw));
            homeTools.add(new TextBean(12, "豪车视频", R.mipmap.ic_luxury_car));
            homeTools.add(new TextBean(13, "文章提取", R.mipmap.ic_hot_tools_03));
            homeTools.add(new TextBean(14, "提词器", R.mipmap.icon_tools_telemper));
            homeTools.add(new TextBean(15, "视频拼接", R.mipmap.ic_tools_sppj2));
            homeTools.add(new TextBean(16, "推文教程", R.mipmap.ic_hot_tools_08));
        }
        return homeTools;
    }

    /**
     * 获取背景选项列表
     *
     * @return 包含背景选项的列表
     */
    public List<TextBean> getBackgroundOptions() {
        List<TextBean> list = new ArrayList<>();
        // The id -1 entry reuses the first background image, so it cannot be told apart from id 1
        // by its image.
        list.add(new TextBean(-1, "", R.mipmap.bg_setting_1));
        list.add(new TextBean(1, "", R.mipmap.bg_setting_1));
        list.add(new TextBean(2, "", R.mipmap.bg_setting_2));
        list.add(new TextBean(3, "", R.mipmap.bg_setting_3));
        list.add(new TextBean(4, "", R.mipmap.bg_setting_4));
        list.add(new TextBean(5, "", R.mipmap.bg_setting_5));
        list.add(new TextBean(6, "", R.mipmap.bg_setting_6));
        list.add(new TextBean(7, "", R.mipmap.bg_setting_7));
        list.add(new TextBean(8, "", R.mipmap.bg_setting_8));
        list.add(new TextBean(9, "", R.mipmap.bg_setting_9));
        list.add(new TextBean(10, "", R.mipmap.bg_setting_10));
        return list;
    }

    /**
     * 根据类型ID请求首页示例数据
     *
     * @param typeId   类型ID，用于指定请求的数据类型
     * @param callback 回调接口，用于返回请求结果
     */
    public void requestHomeExamplesByType(String typeId, ResultCallback<List<HomeExampleResult>> callback) {
        // Sends a fixed curr_version with the type id. Nothing is cached, and the reply is handled
        // by HomeExampleTypeCallback.
        Map<String, Object> map = new HashMap<>();
        map.put("curr_version", "3");
        map.put("type_id", typeId);
        ApiClient2.postJson(BaseApplication.getInstance(), "1210", GsonUtils.beanToJson(map), new HomeExampleTypeCallback(this, callback));
    }

    /**
     * 获取情绪类型列表
     *
     * @return 情绪类型列表
     */
    public List<TextBean> getMoodTypes() {
        // Six moods with ids 1 to 6, then a custom entry with id -999.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "幽默"));
        list.add(new TextBean(2, "惊悚"));
        list.add(new TextBean(3, "写实"));
        list.add(new TextBean(4, "离奇"));
        list.add(new TextBean(5, "激情"));
        list.add(new TextBean(6, "平实"));
        list.add(new TextBean(-999, "自定义"));
        return list;
    }

    /**
     * 获取视频来源标签页列表
     *
     * @return 视频来源标签页列表，每个标签页包含名称、ID和选中状态
     */
    public List<TextBean> getVideoSourceTabs() {
        // Like getVideoMaterialTabs, with an added AI-drawing Pro tab (id 4) in second place.
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean("AI绘画", 0, true));
        list.add(new TextBean("AI绘画Pro", 4, true));
        list.add(new TextBean("视频素材", 1, true));
        list.add(new TextBean("相册视频", 2, false));
        list.add(new TextBean("相册图片", 3, false));
        return list;
    }

    /**
     * Gson target for requestModelList. Only the items array is read, and other fields of the
     * reply are ignored.
     */
    private static class PptModelListResult {
        @SerializedName("items")
        List<ModelInfo> items;
    }

    /** The emotional-tweet material tabs: sample templates (1), an album video (2), album images (3). */
    public List<TextBean> getEmotionalTweetTabs() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "情景推文"));
        list.add(new TextBean(2, "本地视频"));
        list.add(new TextBean(3, "本地图片"));
        return list;
    }

    /** The scene styles of the year-end video script, one picked at a time; its title is sent as the scene. */
    public List<TextBean> getSceneList() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(1, "年终总结"));
        list.add(new TextBean(2, "新年祝福"));
        list.add(new TextBean(3, "团队年会"));
        list.add(new TextBean(4, "个人成长"));
        list.add(new TextBean(5, "旅行回顾"));
        return list;
    }
}
