/*
 * Renders course groups, each a title above a three-column grid of child entries, and reports a
 * chosen child through OnCursesItemClickListener. Each group row builds its own child adapter on
 * bind. Child taps travel from that adapter through onChildClick to the single listener held here.
 * selectCurses marks a child by id and fires the same listener a tap would. scrollToType moves the
 * list to the groups whose first child has a given type id.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.AiCursesBean;
import com.qj.aicze.network.bean.AiCursesBean.ListDTOX;
import com.qj.aicze.network.bean.AiCursesBean.ListDTOX.ListDTO;

import java.util.ArrayList;
import java.util.List;

public class CursesAdapter extends com.qj.aicze.ui.adapter.rv.ListAdapter<AiCursesBean.ListDTOX> {

    private int layoutId = -1;

    public CursesAdapter(@NonNull Context context) {
        super(context);
        this.layoutId = R.layout.item_ai_curses_right;
    }

    public CursesAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CursesHolder();
    }

    public interface OnCursesItemClickListener{
        void onItemClick(AiCursesBean.ListDTOX.ListDTO item);
    }

    private CursesAdapter.OnCursesItemClickListener listener;
    public void setOnItemClickListener(CursesAdapter.OnCursesItemClickListener listener){
        this.listener = listener;
    }

    private final class CursesHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleText = findViewById(R.id.title_tv);
        private final RecyclerView childRecycler = findViewById(R.id.child_rv);

        private CursesHolder() {
            super(layoutId);
        }

        /**
         * The tapped position is resolved against this row's child adapter, not against the group
         * list. Without a listener, the tap is ignored.
         */
        private void onChildClick(ChildGridAdapter adapter, RecyclerView recyclerView, View itemView, int position) {
            ListDTO item = adapter.getChildItem(position);
            if(listener!=null){
                listener.onItemClick(item);
            }
        }

        @Override
        public void bind(int position) {
            ListDTOX item = getItem(position);
            titleText.setText(item.getSencondName());

            // A fresh child adapter and grid layout manager are created on every bind, so a
            // recycled row never keeps the previous group's children. Clearing the item animator
            // turns off item animations on the nested grid.
            ChildGridAdapter cAdapter = new ChildGridAdapter(getContext());
            cAdapter.setOnChildClickListener((recyclerView, itemView, position1) -> onChildClick(cAdapter, recyclerView, itemView, position1));
            cAdapter.setItems(item.getList());
            childRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
            childRecycler.setAdapter(cAdapter);

            childRecycler.setItemAnimator(null);
        }
    }

    public void selectCurses(int styleId) {
        for(int i =0;i<getItemCount();i++){
            ListDTOX item = getItems().get(i);
            if(item!=null){
                List<ListDTO> list = item.getList();
                // The last child's id acts as the group's upper bound. With styleId 7, a group
                // with ids 1, 2, 3 is skipped because 3 < 7. A group with ids 5, 7, 9 is scanned:
                // child 7 is marked selected, that group row is refreshed and the listener
                // receives the child. Each non-null group needs at least one child, and the search
                // stops at the first match.
                ListDTO listDTO = list.get(list.size()-1);
                if(listDTO.id>=styleId){
                    for(ListDTO dto:list){
                        if(dto.id==styleId){
                            dto.selected = true;
                            notifyItemChanged(i);
                            if(listener!=null){
                                listener.onItemClick(dto);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    public void scrollToType(int styleId) {
        if(getItems() == null || getRecyclerView()==null){
            Log.e("curses","curses is null");
            return;
        }
        for(int i =0;i<getItemCount();i++){
            ListDTOX item = getItems().get(i);
            // Only each group's first child is compared. Every matching group triggers a scroll
            // call, not just the first.
            if(item.getList().get(0).getTypeId() == styleId){
                getRecyclerView().smoothScrollToPosition(i);
            }
        }
    }

    @Override
    public void setItems(@Nullable List<AiCursesBean.ListDTOX> items) {
        super.setItems(items);
    }

    public void addCurses(List<AiCursesBean> beans) {
        // Groups are appended straight to the backing list and nothing is notified here, so the
        // view changes only when the adapter is next notified. Beans whose list is null are
        // skipped.
        if(getItems()==null){
            setItems(new ArrayList<>());
        }
        for (AiCursesBean bean:beans){
            if(bean.getList()!=null){
                getItems().addAll(bean.getList());
            }
        }
    }


}
