/*
 * The newbie guides over the screens: GuideFactory makes a screen's guide, shown at most the given
 * number of times under the screen's label; GuideHelper gives it the pages the screen built.
 */
package com.qj.aicze.manager;

import android.app.Activity;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class GuideManager {

    public static class GuideFactory {
        public static Controller createGuide(Activity activity, String label, int showCounts) {
            return NewbieGuide.with(activity).setLabel(label).setShowCounts(showCounts).build();
        }
    }

    public static class GuideHelper {
        public static void setPages(Controller controller, List<GuidePage> pages) {
            controller.getGuidePages().clear();
            controller.getGuidePages().addAll(pages);
        }
    }
}
