/*
 * The pages of the long-text writing screen, one fragment each, in the order given.
 */
package com.qj.aicze.aiui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class WriteTabsAdapter extends FragmentStateAdapter {
    /**
     * Held as given, so the page order and count follow this list; the adapter keeps no copy of
     * its own.
     */
    private final List<Fragment> fragments;

    public WriteTabsAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the list's fragment for that page; the position must lie within the list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // The page count is the list's size, so an empty list gives no pages.
        return fragments.size();
    }
}
