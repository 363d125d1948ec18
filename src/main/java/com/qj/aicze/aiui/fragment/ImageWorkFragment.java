/*
 * The user's picture works on the works screen (ID photos, cutouts, outfit changes): the same list of
 * the user's tasks as WorkListFragment, of the picture type.
 */
package com.qj.aicze.aiui.fragment;

public class ImageWorkFragment extends WorkListFragment {

    @Override
    protected Object workType() {
        return "image";
    }
}
