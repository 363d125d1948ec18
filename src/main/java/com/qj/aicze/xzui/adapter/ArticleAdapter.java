/*
 * Supplies an AdapterView with one row per ParagraphInfo: the paragraph text, a highlight for the
 * selected row, and, for paragraphs with more than one change, a requirement line and a record
 * button. The owning screen sets the list, the selection, the paragraph index and the click
 * listener through setters, and none of them refreshes the list. The change icon on each row opens
 * ReParagraphActivity with that paragraph's id and text and the shared paragraphIndex. The record
 * button reports the row position to the ItemClickListener.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.manager.bean.ParagraphInfo;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.xzui.activity.home.ReParagraphActivity;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {

    List<ParagraphInfo> paragraphs;
    Context context;
    ItemClickListener itemClickListener;
    /**
     * -1 matches no row, so by default nothing is highlighted.
     */
    int selectedPosition = -1;
    int playPosition;
    //当前文章序号
    int paragraphIndex;

    public ArticleAdapter(Context context){
        this.context=context;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition=position;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setParagraphIndex(int index){
        this.paragraphIndex=index;
    }

    public void setParagraphs(List<ParagraphInfo> paragraphs) {
        this.paragraphs = paragraphs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setParagraphs is
        // called.
        return paragraphs==null?0:paragraphs.size();
    }

    @Override
    public Object getItem(int position) {
        return paragraphs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A holder is inflated and cached only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_article,null);
            mHolder=new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }else{
            mHolder= (ViewHolder) convertView.getTag();
        }
        // The leading spaces indent the first line of each paragraph.
        mHolder.mParagraphTv.setText("        " +paragraphs.get(position).paragraph);
        // Both branches set a colour, so a recycled row that was highlighted loses the highlight
        // when it shows another position.
        if(position==selectedPosition){
            mHolder.mParagraphTv.setTextColor(Color.parseColor("#3A80FF"));
        }else{
            mHolder.mParagraphTv.setTextColor(Color.parseColor("#333333"));
        }
        // The extra lines appear only when changes has two or more entries. With 0 or 1 entries
        // both are hidden, and both branches set visibility so recycled rows are reset.
        if(paragraphs.get(position).changes.size()>1){
            mHolder.mRequireTv.setVisibility(View.VISIBLE);
            mHolder.mRecordTv.setVisibility(View.VISIBLE);
            // An empty require shows the fixed fallback text after the label instead of an empty
            // value.
            if(StringUtil.isEmpty(paragraphs.get(position).require)){
                mHolder.mRequireTv.setText("段落需求：随机生成");
            }else {
                mHolder.mRequireTv.setText("段落需求："+paragraphs.get(position).require);
            }
            // The listener is replaced on every call because a recycled row may now show another
            // position; it uses the position passed to this call.
            mHolder.mRecordTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemsClick(position);
                }
            });
        }else{
            mHolder.mRequireTv.setVisibility(View.GONE);
            mHolder.mRecordTv.setVisibility(View.GONE);
        }

        mHolder.mChangeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReParagraphActivity.class);
                // The receiving activity gets the extras under the keys id, input and index; index
                // is the same paragraphIndex for every row.
                intent.putExtra("id",paragraphs.get(position).id);
                intent.putExtra("input",paragraphs.get(position).paragraph);
                intent.putExtra("index",paragraphIndex);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.m_paragraph_tv)
        TextView mParagraphTv;
        @BindView(R.id.m_change_iv)
        ImageView mChangeIv;
        @BindView(R.id.m_require_tv)
        TextView mRequireTv;
        @BindView(R.id.m_record_tv)
        TextView mRecordTv;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
