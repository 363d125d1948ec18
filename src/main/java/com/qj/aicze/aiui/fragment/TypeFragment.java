/*
 * One video category's page of the inspiration screen (categories of request 1254): the videos of
 * that category, as HotVideoListFragment lists them (request 1255). The text-to-video category's
 * page is created with the text-to-video flag set in its arguments.
 */
package com.qj.aicze.aiui.fragment;

public class TypeFragment extends HotVideoListFragment {
    public static final String ARG_TEXT_TO_VIDEO = "arg_text_to_video";

    public static TypeFragment newInstance(String typeId, boolean isText2Video) {
        TypeFragment fragment = new TypeFragment();
        fragment.setArguments(HotVideoListFragment.newInstance(typeId).getArguments());
        fragment.requireArguments().putBoolean(ARG_TEXT_TO_VIDEO, isText2Video);
        return fragment;
    }
}
