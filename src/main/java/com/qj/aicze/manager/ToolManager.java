/*
 * ToolManager: the tool catalogue that the home tab (HomeFragment) and the all-tools screen
 * (AllToolsActivity) show, and the launcher that opens a tool's screen from its id. The writing
 * tools (ids 31 to 69) open the writing page with the template of their prompt id, as the tools
 * tab opens its writing entries; the document conversions (ids 70 and up) open the format
 * conversion screen with the format 70 below their id.
 */
package com.qj.aicze.manager;

import android.app.Activity;
import android.content.Intent;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.main.Create2Activity;
import com.qj.aicze.aiui.activity.main.VocalSplitActivity;
import com.qj.aicze.aiui.activity.tools.AICopyWritingActivity;
import com.qj.aicze.aiui.activity.tools.AIScriptActivity;
import com.qj.aicze.aiui.activity.tools.ArticleExtractionActivity;
import com.qj.aicze.aiui.activity.tools.AudioFormatActivity;
import com.qj.aicze.aiui.activity.tools.AudioSpeedActivity;
import com.qj.aicze.aiui.activity.tools.FormatConversionActivity;
import com.qj.aicze.aiui.activity.tools.GraphicPictureActivity;
import com.qj.aicze.aiui.activity.tools.RemoveWatermarkActivity;
import com.qj.aicze.aiui.activity.tools.VideoAddSubTitlesActivity;
import com.qj.aicze.aiui.activity.tools.VideoRemoveSubtitlesActivity;
import com.qj.aicze.aiui.activity.tools.VideoStitchingActivity;
import com.qj.aicze.aiui.extract.ExtractCopyActivity;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.teleprompter.ui.TeleprompterLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static and keyed by TextBean.id: ids 1 to 7 and 21 to 26 each have their own
 * case in launchTool, ids 70 and up open format conversion, and any other id is looked up in
 * WRITING_TOOLS, so a new tool needs an id in a list getter and a matching route here.
 */
public class ToolManager {

    /** The writing tools: tool id, title, icon and the prompt id of their writing template. */
    private static final Object[][] WRITING_TOOLS = {
            {31, "工作周报", R.mipmap.ic_tools_wyc, "11005"},
            {32, "职场邮件", R.mipmap.ic_tools_wyc, "11036"},
            {33, "工作总结", R.mipmap.ic_tools_wyc, "12001"},
            {34, "述职报告", R.mipmap.ic_tools_wyc, "12002"},
            {35, "会议纪要", R.mipmap.ic_tools_wyc, "12003"},
            {41, "视频标题", R.mipmap.ic_hot_tools_10, "11012"},
            {42, "创意短视频脚本", R.mipmap.ic_hot_tools_10, "11038"},
            {43, "朋友圈文案", R.mipmap.ic_hot_tools_10, "11039"},
            {44, "高情商回复", R.mipmap.ic_hot_tools_10, "11040"},
            {61, "广告语", R.mipmap.ic_home_menu_02, "11003"},
            {62, "爆款产品推广", R.mipmap.ic_home_menu_02, "11035"},
            {63, "一键创作", R.mipmap.ic_home_menu_02, "11069"},
            {64, "AI改写", R.mipmap.ic_home_menu_02, "11070"},
    };

    /**
     * Arrays.asList gives a fixed-size list, so callers cannot add to or remove from it;
     * getQuickTools copies part of it into an ArrayList before returning.
     */
    public static List<TextBean> getCommonTools() {
        return Arrays.asList(
                new TextBean(1, "文案提取", R.mipmap.ic_hot_tools_02),
                new TextBean(2, "文章提取", R.mipmap.ic_hot_tools_03),
                new TextBean(3, "去水印", R.mipmap.ic_hot_tools_04),
                new TextBean(4, "视频加字幕", R.mipmap.ic_hot_tools_20),
                new TextBean(5, "视频去字幕", R.mipmap.ic_hot_tools_06),
                new TextBean(6, "视频拼接", R.mipmap.ic_tools_sppj2),
                new TextBean(7, "人声分离", R.mipmap.ic_hot_tools_18));
    }

    /**
     * Fixed-size like getCommonTools; each id from 21 to 26 has its own case in launchTool.
     */
    public static List<TextBean> getEfficiencyTools() {
        return Arrays.asList(
                new TextBean(21, "AI文案", R.mipmap.ic_hot_tools_10),
                new TextBean(22, "AI脚本", R.mipmap.ic_tools_wznrfd),
                new TextBean(23, "提词器", R.mipmap.ic_tools_twjc),
                new TextBean(24, "音频变速", R.mipmap.ic_tools_ypjs),
                new TextBean(25, "音频格式转换", R.mipmap.ic_tools_spgszh),
                new TextBean(26, "图文推文", R.mipmap.ic_tools_bqbtw));
    }

    public static List<TextBean> getOfficeTools() {
        // writingTools returns a fresh ArrayList, so the conversions can be appended after the
        // writing ids 31 to 35.
        List<TextBean> tools = writingTools(31, 40);
        // A conversion id is 70 plus the format constant, and launchTool subtracts 70 again: a
        // constant of 2 gives id 72, and tapping it passes 2. This works only while each constant
        // is zero or more, so the id stays in launchTool's 70-and-up branch.
        tools.add(new TextBean(70 + FormatConversionActivity.FORMAT_PDF_TO_WORD, "PDF转Word", R.mipmap.ic_tools_spgszh));
        tools.add(new TextBean(70 + FormatConversionActivity.FORMAT_PDF_TO_EXCEL, "PDF转Excel", R.mipmap.ic_tools_spgszh));
        tools.add(new TextBean(70 + FormatConversionActivity.FORMAT_PDF_TO_PPT, "PDF转PPT", R.mipmap.ic_tools_spgszh));
        tools.add(new TextBean(70 + FormatConversionActivity.FORMAT_PDF_TO_IMAGE, "PDF转图片", R.mipmap.ic_tools_spgszh));
        tools.add(new TextBean(70 + FormatConversionActivity.FORMAT_WORD_TO_PDF, "Word转PDF", R.mipmap.ic_tools_spgszh));
        tools.add(new TextBean(70 + FormatConversionActivity.FORMAT_PPT_TO_PDF, "PPT转PDF", R.mipmap.ic_tools_spgszh));
        return tools;
    }

    public static List<TextBean> getSocialMediaTools() {
        // The range 41 to 60 picks ids 41 to 44 from the table.
        return writingTools(41, 60);
    }

    public static List<TextBean> getMarketingTools() {
        // The range 61 to 80 picks ids 61 to 64; a table row given an id from 70 to 80 would still
        // be listed here, but launchTool would open it as a format conversion, so writing ids must
        // stay below 70.
        return writingTools(61, 80);
    }

    /** The four tools at the top of the home tab; they don't change with its tabs. */
    public static List<TextBean> getQuickTools() {
        // Ids 1 to 4; the copy is needed because a subList of the fixed-size list cannot grow and
        // stays tied to its backing list.
        return new ArrayList<>(getCommonTools().subList(0, 4));
    }

    /** The hot grid of a home tab ("全部", "职场", "自媒体", "营销"). */
    public static List<TextBean> getHotTools(String tab) {
        if ("职场".equals(tab)) {
            return getOfficeTools();
        } else if ("自媒体".equals(tab)) {
            return getSocialMediaTools();
        } else if ("营销".equals(tab)) {
            return getMarketingTools();
        }
        // "全部", and any other tab including null, lands here and takes the first two of each
        // group: ids 31, 32, 41, 42, 61 and 62. subList(0, 2) throws IndexOutOfBoundsException if
        // a group ever has fewer than two entries.
        List<TextBean> all = new ArrayList<>(getOfficeTools().subList(0, 2));
        all.addAll(getSocialMediaTools().subList(0, 2));
        all.addAll(getMarketingTools().subList(0, 2));
        return all;
    }

    /** The left and right hot-card pictures of a home tab. */
    public static int[] getHotCardImages(String tab) {
        if ("职场".equals(tab)) {
            return new int[]{R.mipmap.ic_tools_wyc, R.mipmap.ic_home_menu_01};
        } else if ("自媒体".equals(tab)) {
            return new int[]{R.mipmap.ic_hot_tools_10, R.mipmap.ic_tools_wyc};
        } else if ("营销".equals(tab)) {
            return new int[]{R.mipmap.ic_home_menu_02, R.mipmap.ic_hot_tools_10};
        }
        // Any tab not matched above, including null, gets this pair.
        return new int[]{R.mipmap.ic_home_menu_01, R.mipmap.ic_home_menu_02};
    }

    public static void handleToolClick(Activity activity, ToastHelper toastHelper, TextBean tool) {
        launchTool(activity, toastHelper, tool);
    }

    /** Opens the screen of a tool by its id; a tool with no screen gets a toast. */
    public static void launchTool(Activity activity, ToastHelper toastHelper, TextBean tool) {
        // A null tool does nothing, without the toast that an unknown id gets.
        if (tool == null) {
            return;
        }
        // Each case returns, so only ids without a case reach the range check and the table lookup
        // below.
        switch (tool.id) {
            case 1:
                activity.startActivity(new Intent(activity, ExtractCopyActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, ArticleExtractionActivity.class));
                return;
            case 3:
                activity.startActivity(new Intent(activity, RemoveWatermarkActivity.class));
                return;
            case 4:
                activity.startActivity(new Intent(activity, VideoAddSubTitlesActivity.class));
                return;
            case 5:
                activity.startActivity(new Intent(activity, VideoRemoveSubtitlesActivity.class));
                return;
            case 6:
                activity.startActivity(new Intent(activity, VideoStitchingActivity.class));
                return;
            case 7:
                activity.startActivity(new Intent(activity, VocalSplitActivity.class));
                return;
            case 21:
                activity.startActivity(new Intent(activity, AICopyWritingActivity.class));
                return;
            case 22:
                AIScriptActivity.start(activity);
                return;
            case 23:
                TeleprompterLauncher.start(activity);
                return;
            case 24:
                activity.startActivity(new Intent(activity, AudioSpeedActivity.class));
                return;
            case 25:
                activity.startActivity(new Intent(activity, AudioFormatActivity.class));
                return;
            case 26:
                activity.startActivity(new Intent(activity, GraphicPictureActivity.class));
                return;
        }
        // Checked after the switch, so ids 70 and up never reach the table lookup; for example, 73
        // opens the conversion screen with format type 3.
        if (tool.id >= 70) {
            activity.startActivity(new Intent(activity, FormatConversionActivity.class)
                    .putExtra(FormatConversionActivity.EXTRA_FORMAT_TYPE, tool.id - 70));
            return;
        }
        // A linear scan in table order; the first row whose id matches wins and supplies its
        // prompt id.
        for (Object[] writing : WRITING_TOOLS) {
            if ((int) writing[0] == tool.id) {
                openWritingPage(activity, (String) writing[3]);
                return;
            }
        }
        // Reached by any id without a route, such as 8 or 36; the toast shows the id.
        toastHelper.showToast("该功能暂未开放: " + tool.id);
    }

    /**
     * Both ends are inclusive and table order is kept; each call builds a new ArrayList, so
     * callers may append to it.
     */
    private static List<TextBean> writingTools(int fromId, int toId) {
        List<TextBean> tools = new ArrayList<>();
        for (Object[] writing : WRITING_TOOLS) {
            int id = (int) writing[0];
            if (id >= fromId && id <= toId) {
                tools.add(new TextBean(id, (String) writing[1], (int) writing[2]));
            }
        }
        return tools;
    }

    /** Opens the writing page with the template of a prompt id, as the tools tab does. */
    private static void openWritingPage(Activity activity, String promptId) {
        // A null result opens nothing and shows no toast, so a tap on a writing tool whose
        // template SortDataManager does not hold is silent.
        SortInfo sortInfo = SortInfoManager.getInstance().getSortInfo(promptId);
        if (sortInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, Create2Activity.class);
        // The extras are keyed by plain strings, so the writing page has to read them under these
        // exact names.
        intent.putExtra("title", sortInfo.title);
        intent.putExtra("promptId", sortInfo.promptId);
        intent.putExtra("isShowPlate", false);
        // The cast is checked at runtime: a null list passes, but a list whose class is not
        // Serializable throws ClassCastException here.
        intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        // When the template has no examples, the extra is left out entirely rather than put as
        // null.
        if (sortInfo.example != null) {
            intent.putExtra("examples", (Serializable) sortInfo.example);
        }
        activity.startActivity(intent);
    }
}
