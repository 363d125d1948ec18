/*
 * Builds the subtitle styling panel: five lists (fonts, font colors, outline colors, style presets
 * and animations) each start with the entry that matches the value stored in
 * VideoAddSubtitlesSetting already selected. A click writes the new choice back to that same
 * setting and then requests a preview refresh. Fonts, outline colors and style presets arrive
 * through callbacks from FontManager or ApiClient2. Font colors and animations are read directly
 * from SortInfoManager and DataManager. Each list keeps one selected index in its adapter and
 * moves the selected flag from the old item to the new one. The stored animation decides which of
 * two exclusive panels is shown: id 0 shows font and outline colors, and any other id shows the
 * style presets.
 */
package com.qj.aicze.aiui.fragment;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.SubTitlesStylePresenter;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.SubTitlesAnimationRVAdapter;
import com.qj.aicze.aiui.adapter.rv.SubTitlesFontColorRVAdapter;
import com.qj.aicze.aiui.adapter.rv.SubtitlesOutlineColorRVAdapter;
import com.qj.aicze.aiui.adapter.rv.FontRVAdapter;
import com.qj.aicze.aiui.adapter.rv.SubTitlesStyleRVAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.BaseNetListBean1;
import com.qj.aicze.network.bean.FontBean;
import com.qj.aicze.network.bean.FontOutlineColor;
import com.qj.aicze.network.bean.SubTitlesAnimation;
import com.qj.aicze.network.bean.SubTitlesStyle;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.VideoAddSubtitlesSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubTitlesStyleFragment extends BaseFragment2<SubTitlesStylePresenter> {

    /**
     * One adapter per list, created with the fragment. Each holds the selected index that its
     * click handler compares against, so the index set while loading must point at the item whose
     * flag was set.
     */
    private final SubtitlesOutlineColorRVAdapter outlineColorAdapter = new SubtitlesOutlineColorRVAdapter();
    private final SubTitlesStyleRVAdapter styleAdapter = new SubTitlesStyleRVAdapter();
    private final FontRVAdapter fontAdapter = new FontRVAdapter();
    private final SubTitlesAnimationRVAdapter animAdapter = new SubTitlesAnimationRVAdapter();
    private final SubTitlesFontColorRVAdapter fontColorAdapter = new SubTitlesFontColorRVAdapter();

    /**
     * These fields are filled by SubTitlesStyleFragment_ViewBinding when ButterKnife.bind runs in
     * onViewCreated, and set back to null by its unbind.
     */
    @BindView(R.id.subtitles_styles)
    RecyclerView subtitlesStylesView;
    @BindView(R.id.subtitles_styles_title)
    TextView subtitlesStylesTitle;
    @BindView(R.id.font_color_title)
    TextView fontColorTitle;
    @BindView(R.id.font_outline_title)
    TextView fontOutlineTitle;
    @BindView(R.id.subtitles_font)
    RecyclerView subtitlesFontView;
    @BindView(R.id.subtitles_anim_styles)
    RecyclerView subtitlesAnimStylesView;
    @BindView(R.id.subtitles_font_colors)
    RecyclerView subtitlesFontColorView;
    @BindView(R.id.font_outline_colors)
    RecyclerView fontOutlineColorView;

    @Override
    public void initData() {
        // Starts all five loaders in this order. Three of them finish inside callbacks, so the
        // order in which the lists fill is not fixed. Every loader writes to the bound views, so
        // binding must already have happened.
        loadFonts();
        loadFontColors();
        loadOutlineColors();
        loadStyles();
        loadAnimations();
    }

    private void loadStyles() {
        FontManager.getInstance().loadSubtitleStyles(requireContext(), new ResultCallback<List<SubTitlesStyle>>() {
            @Override
            public void onSuccess(List<SubTitlesStyle> result) {
                if (!isAdded()) return;
                // Presets are matched to the stored style by icon only. If two presets shared an
                // icon, both would be flagged and the later index would end up as the selected
                // position.
                SubTitlesStyle currentStyle = VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontStyle();
                for (int i = 0; i < result.size(); i++) {
                    SubTitlesStyle style = result.get(i);
                    if (style.getIcon().equals(currentStyle.getIcon())) {
                        style.setSelected(true);
                        styleAdapter.setSelectedPosition(i);
                    } else style.setSelected(false);
                }
                // The flags are set before the list reaches the adapter and the adapter is
                // attached, so the first layout already shows the stored choice.
                styleAdapter.setList(result);
                // Presets scroll in a single horizontal row.
                subtitlesStylesView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                subtitlesStylesView.setAdapter(styleAdapter);
                subtitlesStylesView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // With three presets and a 15dp margin, positions 0 and 1 get a left
                        // offset of 15dp, and position 2 gets 15dp on both left and right, so the
                        // row ends with the same gap it starts with.
                        int pos = parent.getChildAdapterPosition(view);
                        int margin = Utils.dip2px(15);
                        // The last item also gets a right margin
                        if (pos == styleAdapter.getData().size() - 1) {
                            outRect.set(margin, 0, margin, 0);
                        } else outRect.set(margin, 0, 0, 0);
                    }
                });
                styleAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Tapping the preset that is already selected does nothing. Otherwise the
                        // new preset is flagged and stored, the preview is requested, and then the
                        // old item is unflagged and both rows are redrawn.
                        int oldIndex = styleAdapter.getSelectedPosition();
                        if (oldIndex != position) {
                            SubTitlesStyle currentStyle = styleAdapter.getItem(position);
                            currentStyle.setSelected(true);
                            // The whole SubTitlesStyle object is stored, not just its icon, and
                            // loadStyles later matches against it by icon.
                            VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontStyle(currentStyle);
                            refreshPreview();
                            styleAdapter.getItem(oldIndex).setSelected(false);
                            styleAdapter.setSelectedPosition(position);
                            // Both positions are redrawn so that the old row loses its highlight
                            // and the new row gains it.
                            styleAdapter.notifyItemChanged(position);
                            styleAdapter.notifyItemChanged(oldIndex);
                        }
                    }
                });
            }

            // On failure the adapter is never attached and no click listener is set, so the preset
            // row stays empty.
            @Override
            public void onError(String error) {
            }
        });
    }

    private void loadOutlineColors() {
        // The request body is the JSON of a one-entry map, with content set to fontStroke, sent
        // under the id 1185.
        Map<String, Object> params = new HashMap<>();
        params.put("content", "fontStroke");
        ApiClient2.request(requireContext(), "1185", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (!isAdded()) return;
                // A TypeToken keeps the generic element type FontOutlineColor, which a plain class
                // literal would lose when Gson parses the list.
                BaseNetListBean1<FontOutlineColor> result = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetListBean1<FontOutlineColor>>() {
                }.getType());
                // The outline setting is a plain color string, compared by equals with each item's
                // getColor.
                String outlineColor = VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontOutline();
                List<FontOutlineColor> colorLs = result.getData();

                for (int i = 0; i < colorLs.size(); i++) {
                    FontOutlineColor color = colorLs.get(i);
                    if (color.getColor().equals(outlineColor)) {
                        color.setSelected(true);
                        outlineColorAdapter.setSelectedPosition(i);
                    } else color.setSelected(false);
                }

                outlineColorAdapter.setList(colorLs);
                fontOutlineColorView.setAdapter(outlineColorAdapter);
                fontOutlineColorView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                fontOutlineColorView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Every outline swatch gets a 6dp gap below it and none at its sides.
                        outRect.set(0, 0, 0, Utils.dip2px(6));
                    }
                });
                outlineColorAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Same swap pattern as the presets, but only the color string is written
                        // to the setting.
                        int lastIndex = outlineColorAdapter.getSelectedPosition();
                        if (lastIndex != position) {
                            FontOutlineColor color = outlineColorAdapter.getItem(position);
                            VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontOutline(color.getColor());
                            refreshPreview();
                            color.setSelected(true);
                            outlineColorAdapter.getItem(lastIndex).setSelected(false);
                            outlineColorAdapter.notifyItemChanged(position);
                            outlineColorAdapter.notifyItemChanged(lastIndex);
                            outlineColorAdapter.setSelectedPosition(position);
                        }
                    }
                });
            }
        });
    }

    private void loadFontColors() {
        // Font colors come synchronously from SortInfoManager. A TextBean's title holds the color
        // string that is compared with the setting and later stored in it.
        List<TextBean> colorLs = SortInfoManager.getInstance().getFontColors();
        String selectedColor = VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontColor();
        for (int i = 0; i < colorLs.size(); i++) {
            TextBean textBean = colorLs.get(i);
            if (textBean.title.equals(selectedColor)) {
                textBean.selected = true;
                fontColorAdapter.setSelectedPosition(i);
            } else textBean.selected = false;
        }

        fontColorAdapter.setList(colorLs);
        // A grid of 10 columns, so 25 colors would lay out as rows of 10, 10 and 5.
        subtitlesFontColorView.setLayoutManager(new GridLayoutManager(requireContext(), 10));
        subtitlesFontColorView.setAdapter(fontColorAdapter);

        fontColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int lastIndex = fontColorAdapter.getSelectedPosition();
                if (lastIndex != position) {
                    TextBean textBean = fontColorAdapter.getItem(position);
                    textBean.selected = true;
                    VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontColor(textBean.title);
                    refreshPreview();
                    fontColorAdapter.getItem(lastIndex).selected = false;
                    fontColorAdapter.notifyItemChanged(position);
                    fontColorAdapter.notifyItemChanged(lastIndex);
                    fontColorAdapter.setSelectedPosition(position);
                }
            }
        });
    }

    private void loadFonts() {
        FontManager.getInstance().loadFontList(requireContext(), new ResultCallback<BaseNetListBean<FontBean>>() {
            @Override
            public void onSuccess(BaseNetListBean<FontBean> result) {
                // Returning when the fragment is no longer attached or its activity is finishing
                // stops a late response from filling the grid.
                if (!isAdded() || requireActivity().isFinishing()) return;
                // Only a non-null result with code 200 fills the grid. Any other response leaves
                // it empty, with no click listener set.
                if (result != null && result.getCode() == 200) {
                    List<FontBean> fontBeans = result.getData().getRecord();
                    // Fonts are matched to the setting by their code, not by name.
                    String selectedFontCode = VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontCode();
                    String prefixUrl = result.getData().getPrefixUrl();
                    for (int i = 0; i < fontBeans.size(); i++) {
                        FontBean fontBean = fontBeans.get(i);
                        if (fontBean.getCode().equals(selectedFontCode)) {
                            fontBean.setSelected(true);
                            // The font adapter tracks its choice as checkedPosition, unlike the
                            // other adapters, which use selectedPosition. The click handler reads
                            // the same value back through getCheckedPosition.
                            fontAdapter.checkedPosition = i;
                        } else fontBean.setSelected(false);
                    }
                    fontAdapter.setList(fontBeans);
                    // The prefix URL from the same response is handed to the adapter together with
                    // the records.
                    fontAdapter.setPrefixUrl(prefixUrl);
                    subtitlesFontView.setAdapter(fontAdapter);
                    // A grid of 4 columns, so 9 fonts would take three rows.
                    subtitlesFontView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
                    fontAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            int oldFont = fontAdapter.getCheckedPosition();
                            if (oldFont != position) {
                                FontBean fontBean = fontAdapter.getItem(position);
                                fontBean.setSelected(true);
                                // Both the code and the font name are stored before the refresh,
                                // so the preview sees both updated together.
                                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontCode(fontBean.getCode());
                                VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontName(fontBean.getFontName());
                                refreshPreview();
                                fontAdapter.getItem(oldFont).setSelected(false);
                                fontAdapter.notifyItemChanged(position);
                                fontAdapter.notifyItemChanged(oldFont);
                                fontAdapter.setCheckedPosition(position);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void showColorsPanel() {
        // Hides the preset title and list and shows both color titles and lists. The font and
        // animation lists are never touched by either panel method.
        subtitlesStylesTitle.setVisibility(View.GONE);
        subtitlesStylesView.setVisibility(View.GONE);
        fontColorTitle.setVisibility(View.VISIBLE);
        subtitlesFontColorView.setVisibility(View.VISIBLE);
        fontOutlineTitle.setVisibility(View.VISIBLE);
        fontOutlineColorView.setVisibility(View.VISIBLE);
    }

    private void showStylesPanel() {
        // The exact inverse of showColorsPanel.
        subtitlesStylesTitle.setVisibility(View.VISIBLE);
        subtitlesStylesView.setVisibility(View.VISIBLE);
        fontColorTitle.setVisibility(View.GONE);
        subtitlesFontColorView.setVisibility(View.GONE);
        fontOutlineTitle.setVisibility(View.GONE);
        fontOutlineColorView.setVisibility(View.GONE);
    }

    private void loadAnimations() {
        // Animations are read synchronously and matched to the setting by their integer id.
        List<SubTitlesAnimation> animLs = DataManager.getInstance().getSubtitleAnimations();
        int selAnimId = VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesAnimation();
        for (int i = 0; i < animLs.size(); i++) {
            SubTitlesAnimation anim = animLs.get(i);
            if (selAnimId == anim.getId()) {
                animAdapter.setSelectedPosition(i);
                anim.setSelected(true);
            } else anim.setSelected(false);
        }

        animAdapter.setList(animLs);
        subtitlesAnimStylesView.setAdapter(animAdapter);
        subtitlesAnimStylesView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        animAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int oldAdapterIndex = animAdapter.getSelectedPosition();
                if (oldAdapterIndex != position) {
                    SubTitlesAnimation subTitlesAnimation = animAdapter.getItem(position);
                    subTitlesAnimation.setSelected(true);
                    VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesAnimation(subTitlesAnimation.getId());
                    refreshPreview();
                    // Animation id 0 shows the color options, any other shows the style presets
                    if (subTitlesAnimation.getId() == 0) {
                        showColorsPanel();
                    } else {
                        showStylesPanel();
                    }
                    // The panel switch happens before the old item is unflagged. Either order
                    // leaves the same final state, because both rows are redrawn afterwards.
                    animAdapter.getItem(oldAdapterIndex).setSelected(false);
                    animAdapter.notifyItemChanged(position);
                    animAdapter.notifyItemChanged(oldAdapterIndex);
                    animAdapter.setSelectedPosition(position);
                }
            }
        });
    }

    // Asks for a new preview image shortly after a setting changed
    private void refreshPreview() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posts a RefreshEvent2 carrying CREATE_PREVIEW_IMAGE under the tag refresh, 100
                // ms later. The Handler is built on the looper of the calling thread, which for
                // these click callbacks is the main thread. Every caller stores its setting before
                // calling refreshPreview.
                RxBus.get().post("refresh", new RefreshEvent2("CREATE_PREVIEW_IMAGE"));
            }
        }, 100);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // Binding must come first, because the panel methods and all the loaders use the bound
        // fields.
        ButterKnife.bind(this, view);
        // Picks the starting panel from the stored animation, using the same id 0 rule as the
        // animation click handler.
        if (VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesAnimation() == 0) {
            showColorsPanel();
        } else {
            showStylesPanel();
        }
    }
}
