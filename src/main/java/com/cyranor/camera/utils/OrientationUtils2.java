/*
 * The account state as the camera screens ask for it: the VIP status that CommonSetting keeps.
 */
package com.cyranor.camera.utils;

import com.qj.aicze.utils.CommonSetting;

public class OrientationUtils2 {
    private static final OrientationUtils2 INSTANCE = new OrientationUtils2();

    public static OrientationUtils2 getInstance() {
        return INSTANCE;
    }

    public String getVipStatus() {
        return CommonSetting.instance().getVipStatus();
    }
}
