/*
 * Pager adapter over a list of fragments that the host hands in with setFragments; each page is
 * the fragment at its index. The one-argument constructor keeps the framework's default
 * behaviour (setUserVisibleHint is called on page changes, which the lazy-loading fragments
 * read); the two-argument one takes a behaviour such as BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package com.qj.aicze.aiui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public PagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public PagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments != null ? fragments : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
