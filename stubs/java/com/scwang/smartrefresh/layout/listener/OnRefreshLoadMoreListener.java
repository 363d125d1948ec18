// Stand-in for the library SmartRefreshLayout 1.x (com.scwang.smartrefresh): both listeners in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
