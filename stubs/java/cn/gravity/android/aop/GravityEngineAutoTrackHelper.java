// Stand-in for the GravityEngine analytics SDK (cn.gravity.android): the auto-track hooks the code calls
// after clicks; analytics can't be had here, so they record nothing.
package cn.gravity.android.aop;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public final class GravityEngineAutoTrackHelper {

    private GravityEngineAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
    }

    public static void trackViewOnClick(View view, Object extra) {
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
    }

    public static void trackRadioGroup(RadioGroup view, int checkedId) {
    }
}
