/*
 * The "summary" page of document-to-PPT: like the original-structure page, but the outline is
 * generated from a summary of the document.
 */
package com.qj.aicze.aiui.ppt;

public class SummaryGenerateFragment extends OriginalStructureFragment {

    @Override
    protected boolean isOriginal() {
        return false;
    }
}
