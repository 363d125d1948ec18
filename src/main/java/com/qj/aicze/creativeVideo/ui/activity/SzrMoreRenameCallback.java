/*
 * Completes a rename by writing the new title into the adapter item, MySzrHolder and the
 * activity's myList at the same position. It then redraws that row and posts RENAME_MY_SZR_LIST on
 * the refresh bus. Both outcomes dismiss the loading indicator opened by SzrMoreEditCallback.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.creativeVideo.utils.MySzrHolder;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.bean.SzrMyListData;
import com.qj.aicze.utils.StringUtil;

class SzrMoreRenameCallback implements ApiCallback {

    final SzrMoreEditCallback outer;

    SzrMoreRenameCallback(SzrMoreEditCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailed(String info) {
        outer.activity.dismissLoading();
        outer.activity.showToast(StringUtil.isEmpty(info) ? "重命名失败!" : info);
    }

    @Override
    public void onSuccess(String result) {
        outer.activity.showToast("重命名成功!");
        // 1. 直接更新mySzrAdapter中的数据（确保UI立即更新）
        SzrMyListData item = outer.activity.mySzrAdapter.getItemOrNull(outer.position);
        // A position with no adapter item skips the adapter and manager updates without failing;
        // myList is still checked on its own bounds below.
        if (item != null) {
            item.setTitle(outer.title);
            // 同步更新MySzrHolder中的数据
            MySzrHolder.getInstance().updateItem(item);
        }
        // 2. 更新myList列表数据
        if (outer.position >= 0 && outer.position < outer.activity.myList.size()) {
            SzrMyListData myListItem = outer.activity.myList.get(outer.position);
            myListItem.setTitle(outer.title);
        }
        // 3. 刷新UI显示
        outer.activity.mySzrAdapter.notifyItemChanged(outer.position);
        outer.activity.dismissLoading();
        RxBus.get().post("refresh", new RefreshEvent2("RENAME_MY_SZR_LIST"));
    }
}
