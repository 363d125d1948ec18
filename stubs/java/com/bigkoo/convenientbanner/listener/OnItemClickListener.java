// Stand-in for the library ConvenientBanner (com.bigkoo.convenientbanner): a tap on a page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
