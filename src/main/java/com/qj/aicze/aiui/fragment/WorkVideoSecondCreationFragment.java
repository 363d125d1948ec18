package com.qj.aicze.aiui.fragment;

/**
 * The second-creation works of the work list screen: the works request takes no kind, so they are
 * the same list of the user's video works.
 */
public class WorkVideoSecondCreationFragment extends WorkVideoRemoveSubtitlesFragmentV2 {
}
