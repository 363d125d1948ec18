/*
 * Shows a vertical list of story text samples taken from DataManager and lets the user pick one
 * row, with two buttons that each open a two-choice dialog. The adapter reads the activity's memes
 * list and selectedPosition directly, so a tap updates that shared selection and redraws every
 * row. The @BindView fields and the onViewClicked wiring are filled in by
 * StoryboardMemesActivity_ViewBinding, so the view fields must be bound before initContent uses
 * them.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.Utils;

import java.util.List;

@Deprecated
public class StoryboardMemesActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_menu)
    LinearLayout mMenuLl;
    @BindView(R.id.m_right_tv2)
    TextView mRightTv;
    private List<TextBean> memes;
    /**
     * -1 matches no adapter position, since positions start at 0, so every row shows the
     * unselected icon until the first tap.
     */
    private int selectedPosition = -1;

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity context rather than an
     * application context.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, StoryboardMemesActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storyboard_memes;
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("分镜脚本");
        mRightTv.setText("AI匹配");
        mRightTv.setTextColor(getResources().getColor(R.color.white));
        mRightTv.setBackgroundResource(R.drawable.shape_right_tv_bg);
        mRightTv.setPadding(Utils.dip2px(this, 12), Utils.dip2px(this, 8), Utils.dip2px(this, 12), Utils.dip2px(this, 8));
        // The list may be null, in which case getItemCount reports 0 and the list stays empty.
        memes = DataManager.getInstance().getStoryTextSamples();
        MemeAdapter adapter = new MemeAdapter();
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.m_right_tv2, R.id.tv_edit})
    public void onViewClicked(View view) {
        // Both ids reach this method through the listeners set up in the binding class.
        switch (view.getId()) {
            case R.id.m_right_tv2:
                Utils.showTipBgBlue(this,"提示","AI自动根据脚本台词匹配表情包","取消","开始",new ItemsClickListener(){
                    @Override
                    public void onItemsClick(int position) {


                    }
                });
                break;
            case R.id.tv_edit:
                Utils.showTipBgBlue(this,"提示","部分分镜表情包未上传，是否提交\n任务。提交任务后系统将自动补全\n表情包","取消","提交",new ItemsClickListener(){
                    @Override
                    public void onItemsClick(int position) {


                    }
                });
                break;
        }
    }

    /**
     * Holds no data of its own: it reads the outer memes list and selectedPosition on every bind.
     */
    class MemeAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null root, the layout_ attributes on the item layout's root are not applied,
            // so RecyclerView gives the row default layout params.
            View v = View.inflate(StoryboardMemesActivity.this, R.layout.item_storyboard_memes, null);
            return new MemeViewHolder(v);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MemeViewHolder memeViewHolder = (MemeViewHolder) holder;
            TextBean memesBean = memes.get(position);
            // For example, with selectedPosition 2, row 2 shows icon_select and every other row
            // shows icon_unselect.
            memeViewHolder.selectIcon.setImageResource(selectedPosition == position ? R.mipmap.icon_select : R.mipmap.icon_unselect);
            memeViewHolder.indexTv.setText(memesBean.id + "");
            memeViewHolder.contentTv.setText(memesBean.title);
            memeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the position captured when the row was bound, which is why the
                    // RecyclerView lint check is suppressed. It stays correct only while the list
                    // is not reordered without a rebind.
                    selectedPosition = position;
                    // Rebinds every row so the previously selected row reverts. For example, with
                    // row 1 selected, tapping row 3 redraws row 1 as unselected and row 3 as
                    // selected.
                    notifyDataSetChanged();
                    // Nothing in this class hides the menu again, so it stays visible after the
                    // first selection.
                    mMenuLl.setVisibility(View.VISIBLE);
                }
            });
            memeViewHolder.memesIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return memes != null ? memes.size() : 0;
        }

        /**
         * Looks up the child views once per inflated row so that later binds reuse them.
         */
        class MemeViewHolder extends RecyclerView.ViewHolder {
            ImageView selectIcon;
            ImageView memesIcon;
            TextView contentTv;
            TextView indexTv;

            public MemeViewHolder(View itemView) {
                super(itemView);
                this.selectIcon = itemView.findViewById(R.id.iv);
                this.memesIcon = itemView.findViewById(R.id.iv_memes);
                this.contentTv = itemView.findViewById(R.id.tv_content);
                this.indexTv = itemView.findViewById(R.id.tv_index);
            }


        }
    }
}
