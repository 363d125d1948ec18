// Stand-in for the Xiaomi joint-operation SDK (com.xiaomi.gamecenter.appjoint): SDK notices.
package com.xiaomi.gamecenter.appjoint;

public interface OnAlertListener {
    void onAlert(int code, String message, String extra);
}
