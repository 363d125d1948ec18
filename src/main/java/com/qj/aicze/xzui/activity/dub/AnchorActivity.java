/*
 * Lets the user choose a voice anchor by category, from favorites or by name search, then stores
 * the chosen anchor's attributes in CommonSetting, posts a "refresh" RxBus event and closes.
 * initView builds the lists at once if AnchorManager already has the category items, otherwise
 * once its status listener reports success. setupLists turns those items into label rows, loads
 * the first category into displayedAnchors and wires the anchor adapter's favorite-change and
 * play/select callbacks. Label taps reload displayedAnchors, and each text change in the search
 * box swaps the anchor adapter between displayedAnchors and searchResults. PlayerManager is
 * released before a category is reloaded and when the screen closes.
 */
package com.qj.aicze.xzui.activity.dub;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.anchor.AnchorItem;
import com.qj.aicze.anchor.AnchorManager;
import com.qj.aicze.callback.CompletionListener;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.RecordListener;
import com.qj.aicze.player.PlayerManager;
import com.qj.aicze.model.AnchorCollectionBean;
import com.qj.aicze.model.AnchorTypes;
import com.qj.aicze.model.LabelInfo;
import com.qj.aicze.network.db.AnchorCollectionDao;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.ui.adapter.rv.AnchorAdapter;
import com.qj.aicze.ui.adapter.rv.LabelAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnchorActivity extends BaseActivity implements ItemClickListener {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_label_rv)
    RecyclerView mLabelRv;
    @BindView(R.id.m_anchor_lv)
    ListView mAnchorLv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;

    AnchorTypes anchorTypes;

    /**
     * One row per entry in labelItems, in the same order, so index 0 is the default category used
     * by setupLists, the empty-favorites fallback and selectedLabelType.
     */
    List<LabelInfo> labels = new ArrayList<>();
    /**
     * Holds the name-search matches shown by filterAnchors; loadAnchorsByType also assigns it the
     * unfiltered list AnchorManager returns for a category.
     */
    List<AnchorItem> searchResults = new ArrayList<>();
    /**
     * Anchors of the current label after SVIP filtering; refilled in place with clear then add and
     * never reassigned, so the reference handed to setData is the one that gets refilled.
     */
    List<AnchorItem> displayedAnchors = new ArrayList<>();
    LabelAdapter labelAdapter;
    private AnchorAdapter anchorAdapter;
    /**
     * Category items from AnchorManager; initView may leave this null until the status listener
     * reports success.
     */
    List<AnchorTypes.ItemsBean> labelItems = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor;
    }

    /**
     * True when the collection DAO holds at least one favorite; recomputed in setupLists and after
     * each favorite change, then pushed to labelAdapter.
     */
    public boolean hasFavorites = false;

    @SuppressLint("NotifyDataSetChanged")
    private void refreshFavoriteState(){
        logging.core.util.Logger.log("showFavorites");
        if (labelAdapter != null){
            labelAdapter.setCollectEnabled(hasFavorites);
        }

    }

    /**
     * position indexes whatever list the adapter currently shows: a category, the favorites or the
     * search results. Playback stops first, then seven attributes of the nested anchor are copied
     * into CommonSetting, and a RefreshEvent("anchor") is posted under the "refresh" tag before
     * the activity finishes.
     */
    private void selectAnchor(int position) {
        PlayerManager.getInstance().release();
        AnchorItem myAnchor = anchorAdapter.getAnchors().get(position);
        CommonSetting.instance().setIsSVipVoicePerson(myAnchor.getAnchor().getAnchor().getIssvip());
        CommonSetting.instance().setVoicePersonId(myAnchor.getAnchor().getAnchor().getId());
        CommonSetting.instance().setVoicePersonName(myAnchor.getAnchor().getAnchor().getName());
        CommonSetting.instance().setVoicePersonIconUrl(myAnchor.getAnchor().getAnchor().getIcon());
        CommonSetting.instance().setIsSrt(myAnchor.getAnchor().getAnchor().getIssrt());
        CommonSetting.instance().setVoicePersonCharacter(myAnchor.getAnchor().getAnchor().getCharacter());
        CommonSetting.instance().setVoiceLanguage(myAnchor.getAnchor().getAnchor().getLg());
        RxBus.get().post("refresh", new RefreshEvent("anchor"));
        finish();
    }
    /**
     * Rebuilds displayedAnchors for one label type. Outside favorites, an item is dropped only
     * when its issvip is exactly "1": of items with issvip "1", "0" and null, the last two are
     * kept.
     */
    private void loadAnchorsByType(String type) {
        logging.core.util.Logger.log( "type = " +  type);
        // "99" is the favorites category; other categories hide SVIP anchors
        if ("99".equals(type)){
            displayedAnchors.clear();
            displayedAnchors.addAll(AnchorManager.getInstance().getCollectedAnchors());
        }else {
            searchResults = AnchorManager.getInstance().getVisibleAnchors(type);
            displayedAnchors.clear();
            for (AnchorItem item : searchResults) {
                if (!"1".equals(item.getAnchor().getAnchor().getIssvip())) displayedAnchors.add(item);
            }
        }
    }
    /**
     * The steps run in this order because the anchor adapter is given displayedAnchors only after
     * loadAnchorsByType has filled it for the first label. With no labels, displayedAnchors is
     * left unchanged and the category defaults to "1".
     */
    private void setupLists() {
        List<AnchorCollectionBean> anchorCollectionBeanList = AnchorCollectionDao.getInstance().getAllCollections();
        if(anchorCollectionBeanList!= null && anchorCollectionBeanList.size()>0){
            hasFavorites = true;
        }else {
            hasFavorites = false;
        }
        labels.clear();
        for(int i=0;i<labelItems.size();i++){
            AnchorTypes.ItemsBean itemsBean = labelItems.get(i);
            LabelInfo labelInfo = new LabelInfo(itemsBean.getName(),itemsBean.getTag(),itemsBean.getType());
            labels.add(labelInfo);
        }
        // A new label adapter is created on each call, and refreshFavoriteState must follow its
        // creation so the favorite flag reaches it.
        labelAdapter = new LabelAdapter(this);
        labelAdapter.setLabels(labels);
        labelAdapter.setOnItemsClickListener(this);
        refreshFavoriteState();
        mLabelRv.setLayoutManager(new LinearLayoutManager(this));
        mLabelRv.setAdapter(labelAdapter);
        if(labels.size()>0){
            loadAnchorsByType(labels.get(0).type);
        }
        anchorAdapter = new AnchorAdapter(this);
        anchorAdapter.setData(displayedAnchors, 0);
        if(labels.size()>0){
            anchorAdapter.setCategory(labels.get(0).type);
        }else {
            anchorAdapter.setCategory("1");
        }
        // Runs after a favorite changes in the anchor list: the DAO is re-read, and the favorite
        // flag is updated along with the shown list when needed.
        anchorAdapter.setCallback(new CompletionListener() {
            @Override
            public void onDone() {
                List<AnchorCollectionBean> beanList = AnchorCollectionDao.getInstance().getAllCollections();
                if (beanList.size()==0){
                    hasFavorites = false;
                    refreshFavoriteState();
                    // the favorites list became empty while shown: fall back to the first category
                    if (anchorAdapter.getCategory().equals("99") && AnchorCollectionDao.getInstance().getAllCollections().size()==0){
                        loadAnchorsByType(labels.get(0).type);
                        PlayerManager.getInstance().release();
                        anchorAdapter.setPlayingPosition(-1);
                        anchorAdapter.setData(displayedAnchors, 0);
                        anchorAdapter.setCategory(labels.get(0).type);
                        anchorAdapter.notifyDataSetChanged();
                        // Moves the label highlight to index 0 to match the list just loaded.
                        labelAdapter.selectIndex(0);
                    }

                }else if(AnchorCollectionDao.getInstance().getAllCollections().size()>0){
                    hasFavorites = true;
                    refreshFavoriteState();
                }
            }
        });
        // When pause is true, the string passed in is played; on completion the player is released
        // and the playing marker cleared. When pause is false, playback just stops.
        anchorAdapter.setPlayListener(new RecordListener() {
            @Override
            public void onRecordResult(String text, boolean pause) {
                if (pause) {
                    PlayerManager.getInstance().play(text, new PlayerManager.PlaybackListener() {
                        @Override
                        public boolean onCompletion() {
                            PlayerManager.getInstance().release();
                            anchorAdapter.setPlayingPosition(-1);
                            anchorAdapter.notifyDataSetChanged();
                            return false;
                        }
                    });
                } else {
                    PlayerManager.getInstance().release();
                }
            }

            @Override
            public void onItemClick(int position) {
                // Rows in category "9" never select an anchor. Category "99" covers the favorites
                // and, through filterAnchors, the search results, and there the tag check below
                // also blocks anchors tagged 9.
                if (!anchorAdapter.getCategory().equals("9")) {
                    if ("99".equals(anchorAdapter.getCategory())) {
                        // favorites that also belong to category 9 cannot be selected here
                        AnchorItem tempVoice = anchorAdapter.getAnchors().get(position);
                        // The type is a comma-separated tag string. For example, "9", "1,9" and
                        // "9,3" return here, while "19" or "29" do not.
                        String temTags = tempVoice.getAnchor().getAnchor().getType();
                        for (String tag : temTags.split(",")) {
                            if ("9".equals(tag.trim())) {
                                return;
                            }
                        }
                    }
                    // Emotion settings are cleared before switching, so the new anchor starts with
                    // no emotion and an empty degree.
                    CommonSetting.instance().setIsVoiceEmotion(false);
                    CommonSetting.instance().setVoiceEmotion("");
                    CommonSetting.instance().setVoiceDegree("");

                     selectAnchor(position);
                }


            }
        });
        mAnchorLv.setAdapter(anchorAdapter);
    }
    /**
     * Runs on every text change and returns early until setupLists has created the adapter. Two
     * blocks run in sequence and both call setData, so the second block decides what is shown.
     * Blank text brings back displayedAnchors and the label list. Non-empty text with a non-null
     * result from searchAnchors shows those matches under category "99" and hides the labels.
     */
    private void filterAnchors() {
        if (anchorAdapter == null) {
            return;
        }
        String searchTerm = mInputEt.getText().toString();
        AnchorItem exactMatch = AnchorManager.getInstance().findAnchorByName(searchTerm);
        if (exactMatch == null) {
            mLabelRv.setVisibility(View.VISIBLE);
            anchorAdapter.setData(displayedAnchors, 0);
            anchorAdapter.setCategory(selectedLabelType());
            anchorAdapter.notifyDataSetChanged();
        } else {
            mLabelRv.setVisibility(View.GONE);
            searchResults.clear();
            searchResults.add(exactMatch);
            anchorAdapter.setData(searchResults, 0);
            anchorAdapter.notifyDataSetChanged();
        }
        String searchTerm2 = mInputEt.getText().toString();
        List<AnchorItem> multipleMatches = null;
        if (!com.qj.aicze.utils.StringUtil.isEmpty(searchTerm2)) {
            multipleMatches = AnchorManager.getInstance().searchAnchors(searchTerm2);
        }
        if (multipleMatches == null) {
            mLabelRv.setVisibility(View.VISIBLE);
            anchorAdapter.setData(displayedAnchors, 0);
            anchorAdapter.setCategory(selectedLabelType());
            anchorAdapter.notifyDataSetChanged();
        } else {
            mLabelRv.setVisibility(View.GONE);
            // Set for search results, so onItemClick applies the favorites tag rule to them too.
            anchorAdapter.setCategory("99");
            searchResults.clear();
            searchResults.addAll(multipleMatches);
            anchorAdapter.setData(searchResults, 0);
            anchorAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Returns the type of the first selected label, else the first label's type, else "1",
     * matching the default setupLists uses when there are no labels.
     */
    private String selectedLabelType() {
        for (LabelInfo label : labels) {
            if (label.isSelect()) {
                return label.type;
            }
        }
        return labels.size() > 0 ? labels.get(0).type : "1";
    }
    /**
     * The search watcher is attached whether or not the lists exist yet, and filterAnchors returns
     * early until setupLists has created the anchor adapter. On onError, the lists stay unbuilt.
     */
    @Override
    protected void initView() {
        applyImmersionBarDark(findViewById(R.id.m_root_ll));
        labelItems = AnchorManager.getInstance().getAnchorTypeItems();
        if(labelItems == null){
            // anchor types not loaded yet: build the lists once they arrive
            AnchorManager.getInstance().addStatusListener(new AnchorManager.StatusListener() {
                @Override
                public void onSuccess() {
                    labelItems = AnchorManager.getInstance().getAnchorTypeItems();
                    setupLists();
                }

                @Override
                public void onError() {

                }
            });
        }else {
            setupLists();
        }
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterAnchors();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Back icon: stops any preview before closing.
     */
    @OnClick(R.id.m_back_iv)
    public void onViewClicked() {
        PlayerManager.getInstance().release();
        finish();
    }


    /**
     * System back: the player is released after the superclass has handled back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PlayerManager.getInstance().release();
    }

    /**
     * position indexes labels. Tapping the label that is already selected leaves the list and
     * playback alone; otherwise the list is reloaded and playback stops. selectIndex runs either
     * way.
     */
    @Override
    public void onItemsClick(int position) {
        LabelInfo mLabel = labels.get(position);
        if (!mLabel.isSelect()) {
            loadAnchorsByType(mLabel.type);
            PlayerManager.getInstance().release();
            anchorAdapter.setPlayingPosition(-1);
            anchorAdapter.setData(displayedAnchors, position);
            anchorAdapter.setCategory(mLabel.type);
            anchorAdapter.notifyDataSetChanged();
        }
        labelAdapter.selectIndex(position);
    }


}
